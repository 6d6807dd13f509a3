package MelvaTor.Games.common;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.image.CropImageFilter;
import java.awt.image.FilteredImageSource;
import java.util.Vector;

  /**
   * A board of hexagonal cells: the pieces on it, its images, and the replay of the game's plies.
   */
  public abstract class GameBoard extends java.awt.Canvas
{

  private final static String[] playerName = { "Black", "White" };  // Black moves first

  protected Sequence   theGameTree;
  protected GamePlayer theGamePlayer;
  protected Vector     thePieces;          // GamePiece elements

  private volatile int currentPly = 0;    // plies played
  private int          mapOffset, mapSize;   // cells (x,y) with 0<=x,y<=mapSize, |x-y|<=mapOffset
  private Dimension    cellSize;
  private Point        origin;

  private MediaTracker imageTracker = new MediaTracker(this);
  private Image        boardImg;
  private Image[]      hotCellImg;
  private Image[]      playerImg = new Image[2];

  public
  GameBoard(Sequence theGameTree, GamePlayer theGamePlayer)
  {
    this.theGameTree = theGameTree;
    this.theGamePlayer = theGamePlayer;
    thePieces = new Vector();
    makeMappings();
  }

  protected abstract boolean loadImages();
  protected abstract void makeMappings();
  protected abstract void setupInitialPosition();
  protected abstract GameMove paramToMove(int player, int len, String moveString);
  public abstract String getPieceKindName(int player);
  public abstract Image getPieceImage(int player, int state);
  public abstract Image getTagImage();

  /**
   * The board is the hexagon of cells (x,y) with 0<=x,y<=size and |x-y|<=offset; neighbours
   * differ by (1,0), (0,1) or (1,1).
   */
  protected
  void setupMapperTables(int offset, int size)
  {
    mapOffset = offset;
    mapSize = size;
  }

  public
  boolean validCoord(Point cell)
  {
    return cell.x >= 0 && cell.y >= 0 && cell.x <= mapSize && cell.y <= mapSize
        && Math.abs(cell.x - cell.y) <= mapOffset;
  }

  protected
  void setBoardDisplay(Dimension cellSize, Point origin)
  {
    this.cellSize = cellSize;
    this.origin = origin;
  }

  /**
   * The top-left pixel of a piece on that cell; each step in y goes down two cell heights and each
   * step in x goes right one cell width and up one cell height.
   */
  Point cellCorner(Point cell)
  {
    return new Point(origin.x + cell.x*cellSize.width,
                     origin.y + (2*cell.y - cell.x + mapOffset)*cellSize.height);
  }

  /**
   * The sheet holds one board, which is drawn as the background.
   */
  protected
  void splitBoardsImage(Image boardsImg) { boardImg = boardsImg; }

  protected
  void splitHotCellsImage(Image hotCellsImg, int count)
  {
    int width = hotCellsImg.getWidth(this)/count;
    hotCellImg = new Image[count];
    for(int i= 0; i < count; i++)
    {
      hotCellImg[i] = createImage(new FilteredImageSource(hotCellsImg.getSource(),
                          new CropImageFilter(width*i, 0, width, hotCellsImg.getHeight(this))));
      prepareImage(hotCellImg[i]);
    }
  }

  protected
  void prepareImage(Image img)
  {
    imageTracker.addImage(img, 0);
  }

  /**
   * Waits for every image handed to prepareImage; false when one failed or the wait broke.
   */
  protected
  boolean waitForImagesToBePrepared()
  {
    try { imageTracker.waitForAll(); }
      catch (InterruptedException e) { return false; }
    return !imageTracker.isErrorAny();
  }

  protected
  void setPlayerImage(int player, Image img) { playerImg[player] = img; }

  public
  Dimension getPreferredSize()
  {
    if(boardImg == null) return super.getPreferredSize();
    return new Dimension(boardImg.getWidth(this), boardImg.getHeight(this));
  }

  public
  String getPlayerName(int player) { return playerName[player]; }

  public
  GamePiece pieceOn(Point cell)
  {
    for(int i= thePieces.size()-1; i >= 0; i--)
      if(((GamePiece)thePieces.elementAt(i)).coordPos.equals(cell))
        return (GamePiece)thePieces.elementAt(i);
    return null;
  }

  /**
   * The plies played; while a move's goForward runs, that move's index.
   */
  public
  int getCurrentPly() { return currentPly; }

  /**
   * Plays forward or takes back plies until ply (kept within the game) is reached. A single step
   * is animated, a longer jump is not.
   */
  public
  void gotoPly(int ply)
  {
    ply = Math.max(0, Math.min(ply, theGameTree.size()));
    boolean animate = Math.abs(ply - currentPly) == 1;
    GameMove curMove;
    while(currentPly < ply)
    {
      curMove = (GameMove)theGameTree.elementAt(currentPly);
      curMove.animate = animate;
      curMove.goForward();
      currentPly++;
    }
    while(currentPly > ply)
    {
      curMove = (GameMove)theGameTree.elementAt(--currentPly);
      curMove.animate = animate;
      curMove.goBack();
    }
    repaint();
  }

  public
  void repaint(Rectangle dirty)
  {
    repaint(dirty.x, dirty.y, dirty.width, dirty.height);
  }

  public
  void paint(Graphics screen)
  {
    int ply = currentPly;
    screen.drawImage(boardImg, 0, 0, this);
    synchronized(this)
    {
      for(int i= 0; i < thePieces.size(); i++)
        ((GamePiece)thePieces.elementAt(i)).draw(screen);
    }
    if(ply > 0)
    {
      // a move with fewer than two Points places nothing
      GameMove lastMove = (GameMove)theGameTree.elementAt(ply-1);
      Point lastCell = (Point)lastMove.firstElement();
      if(lastMove.size() > 1 && validCoord(lastCell))
      {
        Point corner = cellCorner(lastCell);
        screen.drawImage(hotCellImg[0], corner.x, corner.y, this);
      }
    }
    screen.drawImage(playerImg[ply%2], 0, 0, this);
  }

}
