package jc;

import java.util.StringTokenizer;

/*
  Sniffer

  Tells which platform and Java VM the code runs on, from the system properties.
*/

public class Sniffer
{
public static boolean isMac()
{
	return System.getProperty("os.name","").toLowerCase().startsWith("mac");
}

public static boolean isMicrosoftVM()
{
	return System.getProperty("java.vendor","").indexOf("Microsoft")!=-1;
}

/**
 * The major and minor numbers of java.version as a double: "1.4.2_03" gives 1.4 and "17.0.15"
 * gives 17.0.
 */
public static double getJVMVersion()
{
	StringTokenizer st=new StringTokenizer(System.getProperty("java.version","0"),"._-+");
	String major=st.nextToken();
	String minor=st.hasMoreTokens()?st.nextToken():"0";
	try { return Double.parseDouble(major+"."+minor); }
	catch (NumberFormatException e) { return 0; }
}
}
