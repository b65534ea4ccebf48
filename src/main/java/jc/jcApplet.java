package jc;

import java.applet.Applet;
import java.net.URL;
import java.util.StringTokenizer;

/*
  jcApplet

  An applet with typed parameters, a timer of the user's time, and LiveConnect to run a script in
  the page that holds it.
*/

public class jcApplet extends Applet
{
public long duration=0; // milliseconds between startUserTimer and stopUserTimer
long starttime=0;
boolean liveconnect=false;

public String getParameter(String name,String def)
{
	String s=getParameter(name);
	return s==null?def:s;
}

/**
 * A value that is absent or no integer gives def.
 */
public int getParameter(String name,int def)
{
	try { return Integer.parseInt(getParameter(name,""+def).trim()); }
	catch (NumberFormatException e) { return def; }
}

/**
 * "true", in any case, is true; any other value is false.
 */
public boolean getParameter(String name,boolean def)
{
	return getParameter(name,""+def).trim().equalsIgnoreCase("true");
}

/**
 * The value lists names separated by spaces, commas or +, in any case. names[0] stands for no bit
 * and each later name for the next bit, so with {"plain","bold","italic"} "bold italic" gives 3.
 */
public int getBitsetParameter(String name,String def,String[] names)
{
	int bits=0;
	StringTokenizer st=new StringTokenizer(getParameter(name,def)," ,+");
	while (st.hasMoreTokens())
	{
		String s=st.nextToken();
		for (int i=1;i<names.length;i++) if (s.equalsIgnoreCase(names[i])) bits|=1<<(i-1);
	}
	return bits;
}

public void startUserTimer()
{
	starttime=System.currentTimeMillis();
}

public void stopUserTimer()
{
	duration=System.currentTimeMillis()-starttime;
}

public void useLiveConnect()
{
	liveconnect=true;
}

/**
 * Asks the page to run the script, as a javascript: URL that the applet context shows.
 */
public void liveConnect(String script)
{
	if (!liveconnect) return;
	try { getAppletContext().showDocument(new URL("javascript:"+script)); }
	catch (Exception e) { System.out.println(e); }
}
}
