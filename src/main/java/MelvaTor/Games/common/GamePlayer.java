/*
 * Hosts a game as an applet. init builds an empty Sequence, asks the subclass for its board, turns
 * each token of the "moves" parameter into a move through the board's paramToMove, loads the
 * images and lays out the board above a row of step buttons. A button press starts a thread that
 * runs the synchronized step, which moves the board with gotoPly and reports the ply reached
 * through showStatus. Subclasses supply the board, the info strings and, if they like, an extra
 * panel.
 */
package MelvaTor.Games.common;

import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Event;
import java.awt.Panel;
import java.util.StringTokenizer;

  /**
   * An applet that shows a game on its board and replays the plies of its "moves" parameter with
   * the buttons |< < > >|.
   */
  public abstract class GamePlayer extends java.applet.Applet
{

  protected GameBoard theBoard;
  protected Sequence  theGameTree;

  public abstract
  String getAppletSubInfo();

  public abstract
  String[][] getParameterSubInfo();

  protected abstract
  GameBoard createGameBoard(Sequence theGameTree);

  /**
   * No extra controls here; a player may return a panel for the button row.
   */
  protected
  Panel makeExtraPanel() { return null; }

  public
  String fetchParameter(String name, String defaultValue)
  {
    String value = getParameter(name);
    return (value == null) ? defaultValue : value;
  }

  public
  String getAppletInfo()
  {
    return getAppletSubInfo() + "game player";
  }

  public
  String[][] getParameterInfo()
  {
    String[][] subInfo = getParameterSubInfo();
    // The three shared parameters come first and the subclass's rows follow, so an empty sub-array
    // gives exactly three rows.
    String[][] info = new String[3 + subInfo.length][];
    info[0] = new String[] {"moves", "string", "plies such as C3, split by ',' or ';', Black first"};
    info[1] = new String[] {"Black_Setup", "string", "'setup' (default) or cells such as B3, split by ',' or ';'"};
    info[2] = new String[] {"White_Setup", "string", "'setup' (default) or cells such as B3, split by ',' or ';'"};
    System.arraycopy(subInfo, 0, info, 3, subInfo.length);
    return info;
  }

  public
  void init()
  {
    theGameTree = new Sequence();
    theBoard = createGameBoard(theGameTree);
    StringTokenizer plies = new StringTokenizer(fetchParameter("moves", ""), ",;");
    while(plies.hasMoreTokens())
    {
      // The number of plies kept so far fixes the player: an even count is Black (0), an odd one
      // White (1). A token for which paramToMove returns null adds nothing, so the next token gets
      // the same player and index.
      int len = theGameTree.size();
      GameMove curMove = theBoard.paramToMove(len%2, len, plies.nextToken());
      if(curMove != null) theGameTree.addElement(curMove);
    }
    if(!theBoard.loadImages()) showStatus("The images could not be loaded");

    setLayout(new BorderLayout());
    add("Center", theBoard);
    Panel buttons = new Panel();
    buttons.add(new Button("|<"));
    buttons.add(new Button("<"));
    buttons.add(new Button(">"));
    buttons.add(new Button(">|"));
    Panel extraPanel = makeExtraPanel();
    if(extraPanel != null) buttons.add(extraPanel);
    add("South", buttons);
  }

  /**
   * The buttons step on a thread of their own, so the board repaints while a step sleeps.
   */
  public
  boolean action(Event evt, Object what)
  {
    if(!(evt.target instanceof Button)) return false;
    final String label = (String)what;
    new Thread() {
      public void run() { step(label); }
    }.start();
    return true;
  }

  /**
   * One button's step; steps never overlap.
   */
  private synchronized
  void step(String label)
  {
    int ply = theBoard.getCurrentPly();
    if(label.equals("|<"))      ply = 0;
    else if(label.equals("<"))  ply--;
    else if(label.equals(">"))  ply++;
    else                        ply = theGameTree.size();
    // gotoPly keeps the target within 0 and the game's size, so "<" at ply 0 or ">" at the end
    // leaves the ply where it is.
    theBoard.gotoPly(ply);
    // The ply is read again after gotoPly, so the status shows the ply actually reached rather
    // than the one asked for.
    ply = theBoard.getCurrentPly();
    String status = "Ply " + ply + " of " + theGameTree.size();
    // (ply-1)%2 is the player of the last ply played: ply 1 names Black and ply 2 names White.
    if(ply > 0)
      status += ": " + theBoard.getPlayerName((ply-1)%2) + " " + theBoard.getPieceKindName((ply-1)%2);
    showStatus(status);
  }

}
