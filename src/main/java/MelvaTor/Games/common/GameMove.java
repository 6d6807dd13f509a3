package MelvaTor.Games.common;

import java.util.Vector;

  /**
   * One ply of a game. The board sets animate before each goForward and goBack.
   */
  public abstract class GameMove extends Vector
{

  private final static long inBetweenBasics = 400;  /* ms between the steps of an animated move */

  protected GameBoard theGameBoard;
  protected boolean   animate = false;
  protected Vector    capturedPieces = new Vector();

  public
  GameMove(GameBoard theGameBoard)
  {
    this.theGameBoard = theGameBoard;
  }

  protected abstract
  void goForward();

  protected abstract
  void goBack();

  public static
  long getInBetweenBasics() { return inBetweenBasics; }

}
