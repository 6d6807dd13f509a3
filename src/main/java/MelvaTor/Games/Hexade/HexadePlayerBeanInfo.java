package MelvaTor.Games.Hexade;

import MelvaTor.Games.common.GamePlayerBeanInfo;

public class HexadePlayerBeanInfo extends GamePlayerBeanInfo
{
  // we want to use the same BeanInfo as GamePlayerBeanInfo
}
