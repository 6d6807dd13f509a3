package MelvaTor.Games.common;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;

  /**
   * A piece of player on the board cell coordPos.
   */
  public class GamePiece
{

  protected GameBoard theBoard;
  protected Point     coordPos;
  public int          player;
  public boolean      tagged = false;

  public
  GamePiece(GameBoard theBoard, Point piecePos, int piecePlayer)
  {
    this.theBoard = theBoard;
    coordPos = piecePos;
    player = piecePlayer;
  }

  public
  Point getPos() { return coordPos; }

  /**
   * The pixel box of the piece: the top-left corner of its cell, the size of its image.
   */
  public
  Rectangle getPieceBox()
  {
    Point corner = theBoard.cellCorner(coordPos);
    Image pieceImg = theBoard.getPieceImage(player, 0);
    return new Rectangle(corner.x, corner.y,
                         pieceImg.getWidth(theBoard), pieceImg.getHeight(theBoard));
  }

  public
  void draw(Graphics screen)
  {
    Rectangle pieceBox = getPieceBox();
    screen.drawImage(theBoard.getPieceImage(player, tagged ? 1 : 0), pieceBox.x, pieceBox.y, theBoard);
    if(tagged) screen.drawImage(theBoard.getTagImage(), pieceBox.x, pieceBox.y, theBoard);
  }

}
