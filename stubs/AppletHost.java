/*
  AppletHost

  A stand-in for a browser's Java plug-in, which no browser runs now: it runs the first <applet>
  of a page. It creates the applet's class, hands it the page's <param> values, puts it in a Frame
  of the tag's size, calls init() and start(), and prints each script that the applet asks the
  page to run (a javascript: URL to showDocument) as a line on standard output. Closing the window
  calls stop() and destroy() and exits. Nothing else of a browser is there.

  java -cp target/classes stubs/AppletHost.java example/mot.html
*/

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.applet.AudioClip;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.nio.file.Files;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressWarnings({"removal","unchecked"})
public class AppletHost implements AppletStub, AppletContext
{
	Hashtable params=new Hashtable();
	URL document;

	/**
	 * The value of attribute name in the tag, quoted or not, or null.
	 */
	static String attribute(String tag,String name)
	{
		Matcher m=Pattern.compile("(?i)\\b"+name+"\\s*=\\s*(\"([^\"]*)\"|'([^']*)'|([^\\s>]+))").matcher(tag);
		if (!m.find()) return null;
		return m.group(2)!=null?m.group(2):m.group(3)!=null?m.group(3):m.group(4);
	}

	public static void main(String[] args) throws Exception
	{
		// The applet's javascript: URLs need a handler to be made; nothing opens them
		URL.setURLStreamHandlerFactory(protocol->!protocol.equals("javascript")?null:new URLStreamHandler()
		{
			protected URLConnection openConnection(URL u) throws IOException { throw new IOException("not opened: "+u); }
		});

		AppletHost host=new AppletHost();
		File page=new File(args[0]);
		host.document=page.toURI().toURL();
		String html=new String(Files.readAllBytes(page.toPath()),"UTF-8");

		Matcher m=Pattern.compile("(?is)<applet\\b[^>]*>(.*?)</applet>").matcher(html);
		if (!m.find()) throw new IllegalArgumentException("no <applet> in "+page);
		String tag=m.group().substring(0,m.group().indexOf('>')+1);
		Matcher p=Pattern.compile("(?is)<param\\b[^>]*>").matcher(m.group(1));
		while (p.find()) host.params.put(attribute(p.group(),"name").toLowerCase(),attribute(p.group(),"value"));

		String code=attribute(tag,"code").replaceAll("\\.class$","");
		Applet applet=(Applet)Class.forName(code).getDeclaredConstructor().newInstance();
		applet.setStub(host);
		applet.setPreferredSize(new Dimension(Integer.parseInt(attribute(tag,"width")),Integer.parseInt(attribute(tag,"height"))));

		Frame frame=new Frame(code);
		frame.add(applet);
		frame.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				applet.stop();
				applet.destroy();
				System.exit(0);
			}
		});
		applet.init();
		applet.start();
		frame.pack();
		frame.setVisible(true);
	}

	// AppletStub

	public boolean isActive() { return true; }
	public URL getDocumentBase() { return document; }
	public URL getCodeBase() { return document; }
	public String getParameter(String name) { return (String)params.get(name.toLowerCase()); }
	public AppletContext getAppletContext() { return this; }
	public void appletResize(int width,int height) { }

	// AppletContext: showDocument prints the scripts, the rest does nothing

	public void showDocument(URL url)
	{
		if (url.getProtocol().equals("javascript")) System.out.println(url.toString().substring("javascript:".length()));
	}

	public void showDocument(URL url,String target) { showDocument(url); }
	public AudioClip getAudioClip(URL url) { return null; }
	public Image getImage(URL url) { return null; }
	public Applet getApplet(String name) { return null; }
	public Enumeration getApplets() { return new Vector().elements(); }
	public void showStatus(String status) { }
	public void setStream(String key,InputStream stream) { }
	public InputStream getStream(String key) { return null; }
	public Iterator getStreamKeys() { return null; }
}
