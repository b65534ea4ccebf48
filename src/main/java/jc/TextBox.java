package jc;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.StringTokenizer;
import java.util.Vector;

/*
  TextBox

  Text that breaks at \n and wraps at word boundaries to the box's width. Words between <b> and
  </b> are drawn in the layout font. Where the lines do not fit, a strip at the top and one at the
  bottom scroll the text up or down a line when pressed.
*/

public class TextBox extends CanvasEx
{
public static final int NO_REGION=0;
public static final int UP_REGION=1;
public static final int DOWN_REGION=2;

static final int MARGIN=4;
static final int SCROLL=12; // height of each scroll region

public int startline=1; // first line shown, 1-based

String text;
Font layoutFont=null; // null draws <b> text in the bold form of the font
Dimension size;

public TextBox(String text)
{
	this(text,new Font("SansSerif",Font.PLAIN,12),Color.black,new Dimension(-1,-1)); // DEFAULT
}

/**
 * A side of -1 in size is worked out from the text.
 */
public TextBox(String text,Font font,Color colour,Dimension size)
{
	this.text=text;
	this.size=size;
	setFont(font);
	setForeground(colour);
	enableEvents(AWTEvent.MOUSE_EVENT_MASK);
}

public void setText(String text)
{
	this.text=text;
	repaint();
}

public String getText()
{
	return text;
}

public void setLayoutFont(Font font)
{
	layoutFont=font;
	repaint();
}

Font getBoldFont()
{
	return layoutFont==null?getFont().deriveFont(Font.BOLD):layoutFont;
}

int getLineHeight()
{
	return Math.max(getFontMetrics(getFont()).getHeight(),getFontMetrics(getBoldFont()).getHeight());
}

/**
 * Breaks the text into lines no wider than width, or only at \n where width is below 0. Each line
 * is a Vector of words, each drawn in the Font that stands last before it in the line.
 */
Vector layout(int width)
{
	Font font=getFont();
	Vector lines=new Vector();
	Vector line=new Vector();
	line.addElement(font);
	int x=0;

	StringTokenizer st=new StringTokenizer(text," \n",true);
	while (st.hasMoreTokens())
	{
		String w=st.nextToken();
		if (w.equals(" ")) continue;

		boolean unbold=w.endsWith("</b>");
		if (unbold) w=w.substring(0,w.length()-4);
		if (w.startsWith("<b>"))
		{
			font=getBoldFont();
			w=w.substring(3);
			line.addElement(font);
		}
		FontMetrics fm=getFontMetrics(font);
		int ww=fm.stringWidth(w);

		if (w.equals("\n")||(x>0&&width>=0&&x+ww>width))
		{
			lines.addElement(line);
			line=new Vector();
			line.addElement(font);
			x=0;
		}
		if (!w.equals("\n")&&w.length()>0)
		{
			line.addElement(w);
			x+=ww+fm.stringWidth(" ");
		}
		if (unbold)
		{
			font=getFont();
			line.addElement(font);
		}
	}
	lines.addElement(line);
	return lines;
}

/**
 * Gives the width of the line, and draws it with its baseline at y where g is not null.
 */
int drawLine(Graphics g,Vector line,int x,int y)
{
	int x0=x;
	FontMetrics fm=null;
	for (int i=0;i<line.size();i++)
	{
		Object o=line.elementAt(i);
		if (o instanceof Font)
		{
			fm=getFontMetrics((Font)o);
			if (g!=null) g.setFont((Font)o);
			continue;
		}
		if (x>x0) x+=fm.stringWidth(" ");
		if (g!=null) g.drawString((String)o,x,y);
		x+=fm.stringWidth((String)o);
	}
	return x-x0;
}

/**
 * The size given, where a side of -1 fits the text.
 */
public Dimension preferredSize()
{
	int w=size.width;
	Vector lines=layout(w<0?-1:w-2*MARGIN);
	if (w<0)
	{
		for (int i=0;i<lines.size();i++) w=Math.max(w,drawLine(null,(Vector)lines.elementAt(i),0,0));
		w+=2*MARGIN;
	}
	int h=size.height<0?lines.size()*getLineHeight()+2*MARGIN:size.height;
	return new Dimension(w,h);
}

/**
 * The number of lines that fit, or 0 where the text needs its scroll regions.
 */
int fits(Vector lines)
{
	int n=(getSize().height-2*MARGIN)/getLineHeight();
	return lines.size()>n?0:n;
}

public int inScrollRegion(int x,int y)
{
	if (fits(layout(getSize().width-2*MARGIN))>0) return NO_REGION;
	if (y<SCROLL) return UP_REGION;
	if (y>=getSize().height-SCROLL) return DOWN_REGION;
	return NO_REGION;
}

protected void processMouseEvent(MouseEvent evt)
{
	if (evt.getID()==MouseEvent.MOUSE_PRESSED)
	{
		// paint keeps startline within the lines there are
		int region=inScrollRegion(evt.getX(),evt.getY());
		if (region==UP_REGION) startline--;
		if (region==DOWN_REGION) startline++;
		if (region!=NO_REGION) repaint();
	}
	super.processMouseEvent(evt);
}

public void paint(Graphics g)
{
	Dimension d=getSize();
	Vector lines=layout(d.width-2*MARGIN);
	int lh=getLineHeight();
	int top=MARGIN;
	int shown=fits(lines);

	if (shown==0)
	{
		top=SCROLL;
		shown=Math.max(1,(d.height-2*SCROLL)/lh);
		startline=Math.max(1,Math.min(startline,lines.size()-shown+1));

		// An arrow in each region where there is more text that way
		int cx=d.width/2;
		if (startline>1)
			g.fillPolygon(new int[] {cx-5,cx+5,cx},new int[] {SCROLL-2,SCROLL-2,2},3);
		if (startline-1+shown<lines.size())
			g.fillPolygon(new int[] {cx-5,cx+5,cx},new int[] {d.height-SCROLL+2,d.height-SCROLL+2,d.height-2},3);
	}
	else startline=1;

	int ascent=getFontMetrics(getFont()).getAscent();
	for (int i=0;i<shown&&startline-1+i<lines.size();i++)
		drawLine(g,(Vector)lines.elementAt(startline-1+i),MARGIN,top+i*lh+ascent);
}
}
