/*
 * Base panel for beans. It draws a black border of a set width, finds and caches the Frame that
 * holds it, and records the JVM version. It also tracks whether the mouse button is down, so that
 * focus is requested again only after the button is released.
 */
package jc;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Panel;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

public class jcBean extends Panel implements KeyListener,MouseListener
{
public Frame frame=null;
public double jvmVersion;
public int border;
public Color bgcolour;
public boolean mousedown=false;

public jcBean()
{
	jvmVersion=1.1; // DEFAULT
	// Keeps the default of 1.1 on the Microsoft VM and asks Sniffer for the version everywhere
	// else.
	if (!Sniffer.isMicrosoftVM()) jvmVersion=Sniffer.getJVMVersion();

	border=0;
	bgcolour=Color.white;
	setBackground(bgcolour);
}	

public void init()
{
	getBeanFrame();
}

public Insets getInsets()
{
	return new Insets(border,border,border,border);
}
	
public void paint(Graphics g)
{

	g.setColor(Color.black);
    
	Dimension d=getSize();
	int x=0,y=0,w=d.width,h=d.height;

	// Draws border rectangles, each one pixel further in. For example, a border of 2 on a 100x50
	// panel draws (0,0,99,49) and then (1,1,97,47).
	for (int i=0;i<border;i++) g.drawRect(x+i,y+i,w-(i*2)-1,h-(i*2)-1);
}

/**
 * Walks up the parent chain to the first Frame and caches it. If no Frame is found, null is
 * returned and the search runs again on the next call.
 */
public Frame getBeanFrame()
{
	if (frame==null)
	{
		Component p=this;

		while (p!=null&&!(p instanceof Frame)) p=p.getParent();
		
		frame=null;
		if (p!=null) frame=(Frame)p;
	}
	return frame;
}

// Keys

public void keyPressed(KeyEvent evt) { }
public void keyReleased(KeyEvent evt) { }
public void keyTyped(KeyEvent evt) { }

public void refocus()
{   
	// If mouse is down then don't do anything - otherwise
	// can trigger keyboard event against button in error.

 	if (!mousedown)
    {  
	    requestFocus(); // Give keyboard focus
    }
}

// Mouse

public void mouseClicked(MouseEvent evt) { }
public void mousePressed(MouseEvent evt) { mousedown=true; }
	
/**
 * Clears the flag before calling refocus, so focus is requested once the mouse is released.
 */
public void mouseReleased(MouseEvent evt)
{ mousedown=false;
  refocus(); }

public void mouseEntered(MouseEvent evt) { }
public void mouseExited(MouseEvent evt) { }
}
