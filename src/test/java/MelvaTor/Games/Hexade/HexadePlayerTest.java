/*
 * Checks the Hexade applet the way its host runs it. start makes a fresh player, gives it an
 * AppletViewer stub carrying name=value parameters, runs init and takes the board as the applet's
 * first component. on and moveNumbers read cells written as letter and number. Every call to start
 * replaces both fields, so each scenario in a test begins with a new applet and board.
 */
package MelvaTor.Games.Hexade;

import static org.junit.Assert.*;

import applet.AppletViewer;

import java.awt.Button;
import java.awt.Dimension;
import java.awt.Event;
import java.awt.Point;
import java.beans.Introspector;
import java.beans.PropertyDescriptor;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

/**
 * What the applet does, started as its host starts it: AppletViewer as the stub, then init().
 */
public class HexadePlayerTest {

  private HexadePlayer player;
  private HexadeBoard board;

  private void start(String... params) throws Exception {
    player = new HexadePlayer();
    player.setStub(new AppletViewer(player, params));
    player.init();
    board = (HexadeBoard) player.getComponent(0);
  }

  /** The piece on a cell such as "C3", or null. */
  private HexadePiece on(String cell) {
    // The letter gives x counted from 'A'=0 and the number gives y counted from 1=0, so "C3" is
    // (2,2) and "E5" is (4,4).
    return (HexadePiece) board.pieceOn(new Point(cell.charAt(0) - 'A', Integer.parseInt(cell.substring(1)) - 1));
  }

  private String moveNumbers(String... cells) {
    String numbers = "";
    // Each cell adds a space and then either its piece's move number or '-' when the cell is
    // empty, so pieces on C3 and C4 that both have move 1 give " 1 1".
    for (String cell : cells) numbers += on(cell) == null ? " -" : " " + on(cell).move;
    return numbers;
  }

  @Test
  public void startsWithImagesCheckboxAndHostInfo() throws Exception {
    start("showMoveNr=Yes", "moves=C3,C4");
    assertEquals(new Dimension(152, 168), board.getPreferredSize());
    assertTrue(player.showMovesBox.getState());
    assertTrue(board.getDisplayMoveNumber());
    player.showMovesBox.setState(false);
    // The event's target is the checkbox rather than a Button, and the test expects the player to
    // handle it by clearing the board's move-number flag.
    assertTrue(player.action(new Event(player.showMovesBox, Event.ACTION_EVENT, Boolean.FALSE), Boolean.FALSE));
    assertFalse(board.getDisplayMoveNumber());
    assertTrue(player.getAppletInfo().startsWith("Hexade"));
    String names = "";
    for (String[] info : player.getParameterInfo()) names += info[0] + " ";
    assertTrue(names, names.contains("moves ") && names.contains("showMoveNr "));
  }

  @Test
  public void setupPlacesValidCellsOnly() throws Exception {
    // The tokens are split on ';' and ',' and may be lower case, as "c4" shows. " Z9" and "x"
    // place nothing: scanning 26 by 10 cells finds only the three stones.
    start("Black_Setup=B3;c4, Z9,x", "White_Setup=E5");
    assertEquals(0, on("B3").player);
    assertEquals(0, on("C4").player);
    assertEquals(1, on("E5").player);
    int count = 0;
    for (int x = 0; x < 26; x++)
      for (int y = 0; y < 10; y++)
        if (board.pieceOn(new Point(x, y)) != null) count++;
    assertEquals(3, count);
    // Starting again with no parameters leaves E5 empty, so the earlier setup does not carry over.
    start();
    assertNull(on("E5"));
  }

  @Test
  public void boardIsTheHexagonOf61Cells() throws Exception {
    // From these cases the cells run from 0 to 8 on both axes with |x-y| at most 4. (4,0) is in,
    // while (5,0) and (0,5) are out. 81 cells less the 20 cut from the corners leaves 61.
    start();
    assertTrue(board.validCoord(new Point(0, 0)));
    assertTrue(board.validCoord(new Point(4, 0)));
    assertTrue(board.validCoord(new Point(8, 8)));
    assertFalse(board.validCoord(new Point(0, 5)));
    assertFalse(board.validCoord(new Point(5, 0)));
    assertFalse(board.validCoord(new Point(9, 9)));
  }

  @Test
  public void replayCapturesExactlyTwoAndTakesBack() throws Exception {
    start("moves=C3,C4,G7,C5,C6");
    // Move numbers count pairs of plies, so plies 1 to 4 show 1 1 2 2. Black's C6 then takes the
    // two White stones C4 and C5 lying between C3 and C6. Stepping back to 4 returns them
    // untagged, and ply 0 empties the board.
    board.gotoPly(4);
    assertEquals(" 1 1 2 2", moveNumbers("C3", "C4", "G7", "C5"));
    board.gotoPly(5);
    assertEquals(" 1 - 2 - 3", moveNumbers("C3", "C4", "G7", "C5", "C6"));
    board.gotoPly(4);
    assertEquals(" 1 1 2 2 -", moveNumbers("C3", "C4", "G7", "C5", "C6"));
    assertFalse(on("C4").tagged);
    board.gotoPly(0);
    assertEquals(" - - - - -", moveNumbers("C3", "C4", "G7", "C5", "C6"));

    // Here C3 and C7 enclose three White stones, C4 to C6, and every stone stays, unlike the two
    // enclosed stones above.
    start("moves=C3,C4,G7,C5,A1,C6,C7");
    board.gotoPly(7);
    assertEquals(" 1 1 2 2 3 3 4", moveNumbers("C3", "C4", "G7", "C5", "A1", "C6", "C7"));
  }

  @Test
  public void secondBlackStoneNearTheFirstIsTakenBack() throws Exception {
    // A Black stone on E6, next to E5, is gone after its ply, while E8, further off, stays.
    start("moves=E5,A1,E6");
    board.gotoPly(3);
    assertEquals(" 1 1 -", moveNumbers("E5", "A1", "E6"));
    start("moves=E5,A1,E8");
    board.gotoPly(3);
    assertEquals(" 1 1 2", moveNumbers("E5", "A1", "E8"));
  }

  @Test
  public void readsTheRecordLeavingOutBadRows() throws Exception {
    // gotoPly clamps 99 to 3, so three tokens became plies. D7 comes from "d7x", and A1 is Black
    // with move 2, so a White ply lies between them.
    start("moves=d7x;DA7,pass,Z9,A1");
    board.gotoPly(99);
    assertEquals(3, board.getCurrentPly());
    assertEquals(0, on("D7").player);
    assertEquals(0, on("A1").player);
    assertEquals(" 1 2", moveNumbers("D7", "A1"));
  }

  @Test
  public void buttonsStepOnTheirOwnThreadAndTellThePly() throws Exception {
    start("moves=C3,C4,G7");
    ByteArrayOutputStream status = new ByteArrayOutputStream();
    PrintStream stdout = System.out;
    // AppletViewer prints showStatus lines on standard output, so the test captures System.out to
    // read the status and restores it in finally.
    System.setOut(new PrintStream(status, true));
    try {
      // action returns at once and the step runs on its own thread, so the status is polled rather
      // than read straight away.
      assertTrue(player.action(new Event(new Button(">"), Event.ACTION_EVENT, ">"), ">"));
      waitForStatus(status, "Ply 1 of 3: Black Stone");
      assertEquals(0, on("C3").player);
      player.action(new Event(new Button(">|"), Event.ACTION_EVENT, ">|"), ">|");
      waitForStatus(status, "Ply 3 of 3: Black Stone");
      assertEquals(3, board.getCurrentPly());
    } finally {
      System.setOut(stdout);
    }
  }

  private void waitForStatus(ByteArrayOutputStream status, String line) throws InterruptedException {
    // The loop polls at most 100 times, 50 ms apart, which is about five seconds, then fails and
    // shows the captured output.
    for (int i = 0; i < 100 && !status.toString().contains(line); i++) Thread.sleep(50);
    assertTrue(status.toString(), status.toString().contains(line));
  }

  @Test
  public void beanInfoDescribesThePlayer() throws Exception {
    String names = "";
    for (PropertyDescriptor property : Introspector.getBeanInfo(HexadePlayer.class).getPropertyDescriptors())
      names += property.getName() + " ";
    // GamePlayerBeanInfo sets no descriptors, so the Introspector finds getAppletSubInfo by
    // reflection and lists appletSubInfo.
    assertTrue(names, names.contains("appletSubInfo "));
  }
}
