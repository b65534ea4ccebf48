package jc;

/*
  StringUtils

  String helpers for text read from data files.
*/

public class StringUtils
{
/**
 * The angle quotation marks become plain quotes: \u00ab and \u00bb give ", \u2039 and \u203a give '.
 */
public static String deAngleQuotes(String s)
{
	return s.replace('\u00ab','"').replace('\u00bb','"').replace('\u2039','\'').replace('\u203a','\'');
}

/**
 * The number that the string starts with, 0 where it starts with no digit: "12", "12.png" and
 * "12abc" all give 12.
 */
public static int parseInteger(String s)
{
	int i=0;
	while (i<s.length()&&s.charAt(i)>='0'&&s.charAt(i)<='9') i++;
	return i==0?0:Integer.parseInt(s.substring(0,i));
}
}
