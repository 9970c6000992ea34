/*
 * Maps calendar dates to the twelve zodiac signs by three-letter code and turns those codes into
 * display strings from app resources. The arrays share one index: index 0 is the sign whose start
 * day falls in January, and index 11 is the one that starts in December. signNames is filled from
 * resources when the class first loads, so the app context must exist by then.
 */
package com.mivinex.pingke.common.zodiac;

import com.velmemex.ccd.QclxApp;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public class Zodiac
{
  public static final String[] signNames;
  public static final String[] signAbbreviations = {
	  
  "Aqu", "Pis", "Ari", "Tau", "Gem", "Can", "Leo", "Vir", "Lib", "Sco", "Sag", "Cap" };
  /**
   * The day of the month on which the sign at the same index begins, within the month of that
   * index.
   */
  public static final int[]    signStartDays = { 20, 19, 21, 21, 21, 22, 23, 23, 23, 23, 22, 22 };

  static
  {
	  signNames = new String[12];
	signNames[0] = QclxApp.getAppContext().getString(2131165440);
	  signNames[1] = QclxApp.getAppContext().getString(2131165441);
	  signNames[2] = QclxApp.getAppContext().getString(2131165442);
	  signNames[3] = QclxApp.getAppContext().getString(2131165443);
	  signNames[4] = QclxApp.getAppContext().getString(2131165444);
	  signNames[5] = QclxApp.getAppContext().getString(2131165445);
	  signNames[6] = QclxApp.getAppContext().getString(2131165446);
	  signNames[7] = QclxApp.getAppContext().getString(2131165447);
	  signNames[8] = QclxApp.getAppContext().getString(2131165448);
	  signNames[9] = QclxApp.getAppContext().getString(2131165449);
	  signNames[10] = QclxApp.getAppContext().getString(2131165450);
	  signNames[11] = QclxApp.getAppContext().getString(2131165451);
  }

  public static String getSignLabel(String paramString)
  {
    // The map is rebuilt on every call, and a code that is not one of the twelve returns null.
    Map localMap = new HashMap();
    localMap.put("Ari", QclxApp.getAppContext().getString(2131165428));
    localMap.put("Tau", QclxApp.getAppContext().getString(2131165429));
    localMap.put("Gem", QclxApp.getAppContext().getString(2131165430));
    localMap.put("Can", QclxApp.getAppContext().getString(2131165431));
    localMap.put("Leo", QclxApp.getAppContext().getString(2131165432));
    localMap.put("Vir", QclxApp.getAppContext().getString(2131165433));
    localMap.put("Lib", QclxApp.getAppContext().getString(2131165434));
    localMap.put("Sco", QclxApp.getAppContext().getString(2131165435));
    localMap.put("Sag", QclxApp.getAppContext().getString(2131165436));
    localMap.put("Cap", QclxApp.getAppContext().getString(2131165437));
    localMap.put("Aqu", QclxApp.getAppContext().getString(2131165438));
    localMap.put("Pis", QclxApp.getAppContext().getString(2131165439));
    return (String)localMap.get(paramString);
  }

  public static String getSign(Calendar calendar)
  {
    // Days before the sign's start day belong to the previous sign
    int i = calendar.get(2);
    // Calendar field 2 is MONTH, counted from 0, and field 5 is DAY_OF_MONTH. For example, January
    // 10 gives month 0, and since 10 is less than 20, i becomes -1.
    if (calendar.get(5) < signStartDays[i])
      i--;
    if (i >= 0)
      return signAbbreviations[i];
    // Only January days before the 20th reach this line, and they belong to the last sign, Cap.
    // February 25, by contrast, stays at index 1, Pis.
    return signAbbreviations[11];
  }
}
