/*
 * Draws and manages a Hexade board of stones. It loads and cuts the stone, tag and digit images,
 * places the starting stones from applet parameters, turns move strings into HexadeMove objects
 * and keeps the list of stones on the board. HexadeMove calls removeTagged to move stones tagged
 * by HexadePiece.jump into its capture list, calls restorePieces to put stones back, and calls
 * getNearPartner to look for a nearby stone of the same player. HexadePiece reads the digit
 * images, the digit widths and the move-number flag from here.
 */
package MelvaTor.Games.Hexade;

import MelvaTor.Games.common.GameBoard;
import MelvaTor.Games.common.GameMove;
import MelvaTor.Games.common.GamePlayer;
import MelvaTor.Games.common.Sequence;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.Rectangle;
import java.util.StringTokenizer;
import java.util.Vector;

public class HexadeBoard extends GameBoard {

  /**
   * Returned for every player by getPieceKindName.
   */
  private final static String pieceKindName = "Stone";
  private java.awt.Image[] pieceImg;            // indexed by player
  private java.awt.Image   tagImg;              // circle for tagging stones
  /**
   * Set from the showMoveNr parameter in the constructor and changed by setDisplayMoveNumber;
   * HexadePiece.draw reads it through getDisplayMoveNumber.
   */
  protected boolean        displayMoveNumber = false;

  /**
   * Number of digit columns per player row in Digits.GIF; the sheet width is divided by it.
   */
  public final static int DIGITS = 10;
  private java.awt.Image[][] digitImg;         // indexed by [player][0 - 9]

  public final static String GIFROOT = "MelvaTor/Games/Hexade/pics/";
  public final static int    HOTCELLIMAGE_COUNT = 1;
  private final static Dimension cellSizeOld  = new Dimension(12, 7);  /* cell size and origin, in pixels */
  private final static Point        originOld = new Point(14, 11);

  private final static Dimension cellSize = new Dimension(14, 8);  /* cell size and origin, in pixels */
  private final static Point        origin = new Point(13, 13);

  /**
   * Both players' default lists are empty, so the default "setup" value places no stones.
   */
  private final static Point[][]initialSetup = { {},{} };


  public
  HexadeBoard(Sequence theGameTree, GamePlayer theGamePlayer)
  {
    super(theGameTree, theGamePlayer);
    // Only a case-insensitive "Yes" turns numbering on; any other value, or the "No" default,
    // leaves it off.
    displayMoveNumber =
      theGamePlayer.fetchParameter("showMoveNr",  "No").equalsIgnoreCase("Yes");
    setupInitialPosition();
  }


  protected
  boolean loadImages()
  {
    boolean ready = false;

    // The arrays are made once; a later call reuses them and overwrites their entries.
    if ((pieceImg==null) ) {
      pieceImg = new java.awt.Image[2];
      digitImg = new java.awt.Image[2][DIGITS];
    }

    // All four sheets share tracker id 0, so waitForAll blocks until each has loaded or failed;
    // any load error leaves ready false and nothing is cut.
    java.awt.MediaTracker imgMonitor = new java.awt.MediaTracker(this);
    java.awt.Image boardsImg = theGamePlayer.getImage(theGamePlayer.getCodeBase(),
                                   GIFROOT+"HexadeBoards.GIF");
    imgMonitor.addImage(boardsImg, 0);
    java.awt.Image hotCellsImg = theGamePlayer.getImage(theGamePlayer.getCodeBase(),
                                   GIFROOT+"HexadeHotCells.GIF");
    imgMonitor.addImage(hotCellsImg, 0);
    java.awt.Image piecesImg = theGamePlayer.getImage(theGamePlayer.getCodeBase(),
                                   GIFROOT+"HexadePieces.GIF");
    imgMonitor.addImage(piecesImg, 0);
    java.awt.Image digitsImg  = theGamePlayer.getImage(theGamePlayer.getCodeBase(),
                                   GIFROOT+"Digits.GIF");
    imgMonitor.addImage(digitsImg, 0);
    try
    {
      imgMonitor.waitForAll();
      ready = !imgMonitor.isErrorAny();
    }
    catch(Exception e) { System.out.println(e); }

    if(ready)
    {
      // split the boards image
      splitBoardsImage(boardsImg);

      // split the HotCellsImg into the image needed
      splitHotCellsImage(hotCellsImg, HOTCELLIMAGE_COUNT);

      // split the Digits handed over in digitsFile into subimages
      int digitWidth  = digitsImg.getWidth(this)/DIGITS;
      // Digits.GIF holds ten equal columns, 0 to 9, and two rows, one per player; a 60x20 sheet,
      // for example, gives 6x10 digits, and player 1's digit 7 is cut at (42,10).
      int digitHeight = digitsImg.getHeight(this)/2;
      for(int player = 0; player < 2; player++)
        for(int i= 0; i < DIGITS; i++)
          {
            digitImg[player][i] = theGamePlayer.createImage(
                                    new java.awt.image.FilteredImageSource(
                                        digitsImg.getSource(),
                                        new java.awt.image.CropImageFilter(
                                            digitWidth*i,        // offx
                                            digitHeight*player,  // offy
                                            digitWidth,          // width
                                            digitHeight)         // height
                                    ));
            prepareImage(digitImg[player][i]);
          }

      int pieceWidth  = piecesImg.getWidth(this);
      // The pieces sheet is one column of three equal rows: player 0, player 1, then the tag
      // circle in row 2.
      int pieceHeight  = piecesImg.getHeight(this)/3;

      for(int player= 0; player < 2; player++)
      {
        pieceImg[player] = theGamePlayer.createImage(
                               new java.awt.image.FilteredImageSource(
                                   piecesImg.getSource(),
                                   new java.awt.image.CropImageFilter(
                                       pieceWidth*0,        // offx
                                       pieceHeight*player,  // offy
                                       pieceWidth,          // width
                                       pieceHeight)         // height
                               ));
        prepareImage(pieceImg[player]);
        // Hands each player's stone image to setPlayerImage once it has been cut.
        setPlayerImage(player, getPieceImage(player));
      }
      tagImg = theGamePlayer.createImage(
                   new java.awt.image.FilteredImageSource(
                      piecesImg.getSource(),
                      new java.awt.image.CropImageFilter(
                          pieceWidth*0,            // offx
                          pieceHeight*2,           // offy
                          pieceWidth,              // width
                          pieceHeight)             // height
                   ));
      prepareImage(tagImg);

      // The final result comes from waitForImagesToBePrepared, so it also depends on the cut
      // images.
      ready = waitForImagesToBePrepared();
    }
    return ready;
  }


    public
    String getPieceKindName(int player) { return pieceKindName; }

    /**
     * state is ignored; each player has a single stone image.
     */
    public
    java.awt.Image getPieceImage(int player, int state)
    {
      return pieceImg[player];
    }

    public
    java.awt.Image getPieceImage(int player)
    {
      return pieceImg[player];
    }

    public
    java.awt.Image getTagImage()
    {
      return tagImg;
    }


    public
    java.awt.Image getDigitImage(int player, int digit) { return digitImg[player][digit]; }

    /**
     * Pixel widths of the digit glyphs, used by HexadePiece to centre move numbers: 1 is 2 wide, 2
     * and 5 are 3 wide, 4 is 5 wide and every other digit is 4 wide; the player argument does not
     * change the result.
     */
    public int getDigitWidth(int player, int digit) { return (digit==1 ?  2 : (digit==2 || digit==5 ?  3 : (digit==4 ?  5 : 4))); }

    protected
    void makeMappings()
    {
      setupMapperTables(4,8);
      // Display cells are 14x8 pixels, with the origin at (13,13).
      setBoardDisplay(cellSize, origin);
    }

    protected
    void setupInitialPosition()
    {
      String setup[] = new String[2];
      int cellIndex;
      Point cellCoord;
      StringTokenizer squareString;

      // Clears the stones first, so a repeated call rebuilds the position instead of adding to it.
      thePieces.removeAllElements();
      for(int player=0; player<2; player++)
      {
        // The parameter name is the player's name plus "_Setup"; when it is absent, the value
        // falls back to "setup", which selects initialSetup.
        setup[player] =
          theGamePlayer.fetchParameter(getPlayerName(player)+"_Setup","setup");
        if(setup[player].equalsIgnoreCase("setup") )
          for(cellIndex= 0; cellIndex< initialSetup[player].length; cellIndex++)
            {
              cellCoord = initialSetup[player][cellIndex];
              if(validCoord(cellCoord) )
              {
                thePieces.addElement(
                    new HexadePiece(this, new Point(cellCoord.x,
                                                        cellCoord.y), player));
              }
            }
        else  // read initial setup from parameters
          {
            // A custom setup is a list such as "a1,C4;b2". Each token's letter gives the column,
            // counted from A=0, and its number gives the row, counted from 1=0, so "C4" becomes
            // (2,3).
            squareString = new StringTokenizer(setup[player].toUpperCase(), ",;");
            while(squareString.hasMoreTokens())
            try {
                    String coord = squareString.nextToken().trim();
                    int i = coord.charAt(0)-'A';
                    int j = Integer.parseInt(coord.substring(1))-1;
                    cellCoord = new Point(i,j);
                    if(validCoord(cellCoord) )
                    {
                      thePieces.addElement(
                        new HexadePiece(this, cellCoord, player));
                    }
                } catch (Exception e) { }
          }
      }
      thePieces.trimToSize();
    }

    protected
    GameMove paramToMove(int player, int len, String moveString)
    {
      StringTokenizer coordString;
      int i, j, tokenCount, cutPos;
      String coord;
      Point cellCoord;
      HexadeMove  curMove;

      if(moveString == null) return null;
      // Only '-' splits the string. The text is upper-cased, so lower-case columns also parse.
      coordString = new StringTokenizer(moveString.toUpperCase(), "-");
      curMove = new  HexadeMove(this);
      for(tokenCount= 0, cutPos= 0; coordString.hasMoreTokens(); )
      {
        tokenCount++;
        coord = coordString.nextToken().trim();
        // Trailing non-digits are cut from each token, so "D12x" becomes "D12"; a token with no
        // digit becomes empty.
        for(cutPos=coord.length()-1; cutPos>=0; cutPos--)
          if(Character.isDigit(coord.charAt(cutPos) ) ) break;
        coord = coord.substring(0, cutPos+1);
        switch(tokenCount)
        {
          case 1:               // only the first coord is used
            // A token with no digit, or a non-numeric row, makes the whole move null.
            try { i = coord.charAt(0)-'A';
                  j = Integer.parseInt(coord.substring(1))-1; }
              catch (Exception e) { curMove = null; break; }
            cellCoord = new Point(i,j);
            // An out-of-range cell is left out, so the move holds only the player entry, and
            // HexadeMove.goForward does nothing for a move of that size.
            if(validCoord(cellCoord) ) curMove.addElement(cellCoord);
            break;
          default:
            break;
        }
        if(curMove == null) break;  // invalid coord
      }
      // The player is stored in the x of the last Point; for player 1 and "d5" the move is [(3,4),
      // (1,0)].
      if(curMove != null) curMove.addElement(new Point(player,0));
      return curMove;
    }


    public
    void setDisplayMoveNumber(boolean displayMoveNumberP)
    {
      // Repaints only when the flag actually changes.
      if(displayMoveNumberP != displayMoveNumber)
      {
        displayMoveNumber = displayMoveNumberP;
        repaint();
      }
    }

    public
    boolean getDisplayMoveNumber()
    {
      return displayMoveNumber;
    }

    public synchronized
    boolean removeTagged(Vector trashBin, boolean noDelay)
    {
      boolean tagged = false;
      Rectangle dirty;
      HexadePiece curPiece;

      dirty = new Rectangle();
      // Walks the list backwards, so removing an element does not shift entries that have not yet
      // been checked.
      for(int curInd=thePieces.size()-1; curInd>=0; curInd--)
      {
        curPiece = (HexadePiece)thePieces.elementAt(curInd);
        if(curPiece.tagged)
        {
          // With a null trash bin the tagged stones are simply dropped, as HexadeMove.goBack does
          // with its own stone.
          if(trashBin != null) trashBin.addElement(curPiece);
          thePieces.removeElementAt(curInd);
          tagged = true;
          // dirty gathers the union of the removed stones' boxes; it is painted at once only when
          // noDelay is set.
          dirty.add(curPiece.getPieceBox());
        }
      }
      if(tagged && noDelay) repaint(dirty);
      return tagged;
    }

    public synchronized
    boolean restorePieces(Vector trashBin, boolean noDelay)
    {
      Rectangle dirty=new Rectangle();
      // Stones are re-added in reverse order of the bin and their tags are cleared; the bin itself
      // is not emptied, so the caller must clear it before reusing it.
      for(int curInd= trashBin.size()-1; curInd>=0; curInd--)
      {
        HexadePiece curCapture = (HexadePiece)trashBin.elementAt(curInd);
        curCapture.tagged = false;  // just to be sure
        thePieces.addElement(curCapture);
        dirty.add(curCapture.getPieceBox());
      }
      if(noDelay && !trashBin.isEmpty()) repaint(dirty);
      // Reports whether there was anything to restore.
      return !trashBin.isEmpty();
    }

    /**
     * Returns a different stone of the same player within distance hex steps of partMe, or null;
     * the list is scanned from its end, so the most recently added match wins.
     */
    public
    HexadePiece getNearPartner(HexadePiece partMe, int distance)
    {
      HexadePiece partHim=null;
      Point partMeCoord = partMe.getPos();
      for(int i= thePieces.size()-1; i>=0; i--)
      {
        partHim = (HexadePiece) thePieces.elementAt(i);
        if(  partMe != partHim && partMe.player == partHim.player )
        {
          Point diff = new Point(partMeCoord);
          diff.translate(-partHim.getPos().x, -partHim.getPos().y);
          // On this grid the six neighbours are (±1,0), (0,±1), (1,1) and (-1,-1). Distance is
          // therefore max(|dx|,|dy|) when the signs agree and |dx|+|dy| when they differ, and the
          // last two tests cut off the opposite-sign corners: with distance 2, a diff of (1,-1)
          // passes, but (2,-1) is rejected because 2 > 2-1.
          if(  Math.abs(diff.x) <= distance && Math.abs(diff.y) <= distance
            && !( diff.y<0 && diff.x> distance+diff.y )
            && !( diff.y>0 && diff.x< diff.y-distance ) )
            return partHim;
        }
      }
      return null;
    }

}
