/*
 * Holds four public static int constants, named by position from first to fourth.
 */
package app.network;

public final class ResourceIds {

  public static final int resIdFirst = 2131427358;
  public static final int resIdSecond = 2131427371;
  public static final int resIdThird = 2131427394;
  public static final int resIdFourth = 2131427398;

}
