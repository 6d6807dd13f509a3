package MelvaTor.Games.common;

  /**
   * Describes nothing itself, so the Introspector describes a player by reflection.
   */
  public class GamePlayerBeanInfo extends java.beans.SimpleBeanInfo
{
}
