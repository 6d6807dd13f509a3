/*
 * A stone on the Hexade board that can show its move number and that finds and tags captures. jump
 * looks at the six neighbouring cells and, for each opponent stone there, calls tag along that
 * direction. tag follows the line recursively and marks a run of exactly two opponent stones that
 * is closed off by a stone of the other side. HexadeBoard.removeTagged later takes the marked
 * stones off the board.
 */
package MelvaTor.Games.Hexade;

import MelvaTor.Games.common.GamePiece;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

  public class HexadePiece extends GamePiece
{

  /**
   * Move number shown on the stone; -1, the default from the three-argument constructor, means no
   * number is drawn.
   */
  public int move=-1;

  public
  HexadePiece(HexadeBoard theBoard, Point piecePos, int piecePlayer) {
    this(theBoard, piecePos, piecePlayer, -1); }

  public
  HexadePiece(HexadeBoard theBoard, Point piecePos, int piecePlayer, int moveNo) {
    super(theBoard, piecePos, piecePlayer);
    move=moveNo;
  }

  public
  void draw(Graphics screen)
  {
    super.draw(screen);
    if(  ((HexadeBoard)theBoard).getDisplayMoveNumber()
      && move >= 0 )
    {
      Rectangle pieceBox = getPieceBox();
      // Only the last two digits are shown, so move 123 draws "23"; vertical centring uses the
      // height of the units digit's image.
      int num = move%100;
      int unitsDigit = num%10;
      int tensDigit = num/10;
      int startY = pieceBox.y + (pieceBox.height - ((HexadeBoard)theBoard).getDigitImage(player, unitsDigit).getHeight(theBoard))/2;
      if (tensDigit == 0) {
        int startX = pieceBox.x + (pieceBox.width - ((HexadeBoard)theBoard).getDigitWidth(player, unitsDigit))/2;
        screen.drawImage(((HexadeBoard)theBoard).getDigitImage(player, unitsDigit),
                         startX,    // dest left upper X
                         startY,    // dest left upper Y
                         theBoard);
      }
      else {
        // Two digits are placed using the glyph widths. For move 12 (tens width 2, units width 3),
        // startX = centre-2-1-(3-2+1)/2 = centre-4, so the 1 is drawn at centre-3 and the 2 at
        // centre-4+2+2 = centre.
        int startX = pieceBox.x + pieceBox.width/2 - ((HexadeBoard)theBoard).getDigitWidth(player, tensDigit) -1
                    - ( ((HexadeBoard)theBoard).getDigitWidth(player, unitsDigit)
                        - ((HexadeBoard)theBoard).getDigitWidth(player, tensDigit)
                        + (tensDigit==1 ?  1 : 0) )/2;
        screen.drawImage(((HexadeBoard)theBoard).getDigitImage(player, tensDigit),
                           startX+1,  // dest left upper X
                           startY,    // dest left upper Y
                           theBoard);
        // A tens glyph 2 pixels wide gets a 2-pixel gap before the units digit; any wider glyph
        // gets a 1-pixel gap.
        int startX2 = startX + ((HexadeBoard)theBoard).getDigitWidth(player, tensDigit)
                             + (((HexadeBoard)theBoard).getDigitWidth(player, tensDigit)==2 ? 2 : 1);
        screen.drawImage(((HexadeBoard)theBoard).getDigitImage(player, unitsDigit),
                         startX2,   // dest left upper X
                         startY,    // dest left upper Y
                         theBoard);
      }
    }
  }

  public synchronized
  boolean jump(boolean noDelay)
  {
    boolean anyCapture = false;
    Point captureDir = new Point(0,0);
    Rectangle dirty = new Rectangle();

    // Of the nine offsets, (0,0), (1,-1) and (-1,1) are skipped, which leaves the six hex
    // neighbours.
    for(captureDir.x= -1; captureDir.x<=1; captureDir.x++)
      for(captureDir.y= -1; captureDir.y<=1; captureDir.y++)
        if(  captureDir.x != -captureDir.y)  // no gaps
        {
          Point check = new Point(coordPos.x+captureDir.x, coordPos.y+captureDir.y);
          HexadePiece captive= (HexadePiece)theBoard.pieceOn(check);
          if(captive != null && captive.player != this.player)
          {
            // The first neighbour starts the line count at 1.
            anyCapture |= captive.tag(captureDir, dirty, 1);
          }
        }
    if(noDelay) theBoard.repaint(dirty);
    return anyCapture;
  }

  public
  boolean tag(Point dir, Rectangle dirty, int lineLength)
  {
    // Reset first, so a stone that no longer closes a line loses any earlier tag.
    tagged = false;
    if (dir != null) {
      // Suppose the mover is at P, opponents are at P+d and P+2d, and a mover stone is at P+3d.
      // The stone at P+2d meets the foreign stone with lineLength 2 and tags, and that result is
      // passed back to P+d. A third opponent stone, or an empty cell, ends the chain untagged.
      HexadePiece captive= (HexadePiece)theBoard.pieceOn(
                new Point(coordPos.x+dir.x, coordPos.y+dir.y));
      if (captive != null && captive != this) {
        // lineLength counts the stones in the line so far; reaching this player's stone after
        // exactly two sets the tag.
        if(captive.player == this.player) tagged = captive.tag(dir, dirty, lineLength+1);
        else if (lineLength == 2) tagged = true;
      }
    }
    // With no dirty rectangle the stone is repainted at once; otherwise its box is added for the
    // caller to repaint.
    if(tagged)
      if(dirty == null) theBoard.repaint(getPieceBox());
      else              dirty.add(getPieceBox());
    return tagged;
  }

}
