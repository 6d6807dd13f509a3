/*
 * Hexade applet front end: it makes the HexadeBoard, describes the showMoveNr parameter, and adds
 * a "move nrs" checkbox whose state is passed to the board's move-number display.
 */
package MelvaTor.Games.Hexade;

import MelvaTor.Games.common.GameBoard;
import MelvaTor.Games.common.GamePlayer;
import MelvaTor.Games.common.Sequence;

import java.awt.Checkbox;
import java.awt.Event;
import java.awt.FlowLayout;
import java.awt.Panel;

  public class HexadePlayer extends GamePlayer
{
  Panel extraPanel;
  Checkbox showMovesBox;

  public String
  getAppletSubInfo()
  {
    return "Hexade ";
  }

  public String[][]
  getParameterSubInfo()
  {
    String pinfo[][] =
    {
      {"showMoveNr", "string", "'No' (default) or 'Yes'; display move-nr in piece"}
    };
    return pinfo;
  }

  protected
  GameBoard createGameBoard(Sequence theGameTree)
  {
     return new HexadeBoard(theGameTree, this);
  }

  protected
  Panel makeExtraPanel()
  {
    extraPanel = new Panel();
    extraPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 1));
    showMovesBox =  new Checkbox("move nrs");
    extraPanel.add(showMovesBox);
    // Starts in the state the board read from showMoveNr.
    showMovesBox.setState( ((HexadeBoard)theBoard).getDisplayMoveNumber() );
    return extraPanel;
  }

  public
  boolean action(Event evt, Object what)
  {
    // The superclass handles the event first; the checkbox is checked only when the superclass did
    // not consume it.
    if (super.action(evt, what)) {
      return true;
    }
    if (evt.target == showMovesBox) {
      ((HexadeBoard)theBoard).setDisplayMoveNumber(showMovesBox.getState());
      return true;
    }
    return false;
  }

  static
  public class COMClassObject {}

}
