/*
 * Places one stone per move. goForward builds a HexadePiece on the move's first cell, adds it to
 * the board, lets it tag captures and moves the tagged stones into capturedPieces; goBack takes
 * the stone off and puts the captured stones back. The move holds the target cell first and, last,
 * a Point whose x is the player, as built by HexadeBoard.paramToMove.
 */
package MelvaTor.Games.Hexade;

import MelvaTor.Games.common.GameMove;
import MelvaTor.Games.common.Sequence;

import java.awt.Point;
import java.util.Vector;

  public class HexadeMove extends GameMove
{

  /**
   * Holds only the stone this move placed, so restorePieces can add it and goBack can find it
   * again.
   */
  private Vector movePiece = new Vector(1);

  public HexadeMove(HexadeBoard theBoard)
  { super(theBoard); }

  protected
  void goForward()
  {
    Point  moveDest;
    HexadePiece curPiece;
    int     curPlayer;

    switch(size())
    {
      case 0:
      case 1: return;
      default:                  // first element is the cell, last one holds the player
          curPlayer = ((Point)lastElement()).x;
          moveDest     = (Point)firstElement();
          if(theGameBoard.validCoord(moveDest))
            {
              curPiece = new HexadePiece( (HexadeBoard)theGameBoard,
                                          moveDest, curPlayer, theGameBoard.getCurrentPly()/2+1);
              if(movePiece.isEmpty() ) movePiece.addElement(curPiece);
              else                     movePiece.setElementAt(curPiece,0);
              ((HexadeBoard)theGameBoard).restorePieces(movePiece, animate);
              curPiece.jump(animate);
              if(animate) Sequence.sleep(GameMove.getInBetweenBasics());
              // At ply 2, if the new stone lies within two steps of another stone of the same
              // player, the move is taken back at once with goBack.
              if(theGameBoard.getCurrentPly()==2) {
                HexadePiece nextBlack = ((HexadeBoard)theGameBoard).getNearPartner(curPiece, 2);
                if(nextBlack!=null) goBack();
              }
              if(((HexadeBoard)theGameBoard).removeTagged(capturedPieces,
                                                            animate) &&
                 animate) Sequence.sleep(GameMove.getInBetweenBasics());
            }
          else
            if(animate) Sequence.sleep(GameMove.getInBetweenBasics());
    }
  }

  protected
  void goBack()
  {
    switch(size())
    {
      case 0:
      case 1:   break;
      default:
        if(!movePiece.isEmpty()) {
          ((HexadePiece)movePiece.firstElement()).tagged = true;
          ((HexadeBoard)theGameBoard).removeTagged(null, true);
          ((HexadeBoard)theGameBoard).restorePieces(capturedPieces, animate);
        }
    }
    // Cleared on every undo because restorePieces leaves its bin full; without this, a later
    // goForward would restore the same stones again.
    capturedPieces.removeAllElements();
  }

}
