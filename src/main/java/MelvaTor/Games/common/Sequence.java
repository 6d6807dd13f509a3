package MelvaTor.Games.common;

import java.util.Vector;

  /**
   * The plies of a game (GameMove elements), in the order they are played.
   */
  public class Sequence extends Vector
{

  /**
   * Sleeps for millis milliseconds; an interruption just ends the sleep early.
   */
  public static
  void sleep(long millis)
  {
    try { Thread.sleep(millis); }
      catch (InterruptedException e) { }
  }

}
