package jc;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

public class PictureBox extends CanvasEx
{
boolean maintainAspectRatio;
Image img;

public PictureBox()
{
	this(null,false); // DEFAULT
}

public PictureBox(Image img,boolean maintainAspectRatio)
{
	this.maintainAspectRatio=maintainAspectRatio;
	this.img=img;
}

public void setImage(Image img)
{
	this.img=img;
	repaint();
}

/**
 * Returning false stops further notifications once the whole image has loaded. Until then, true
 * keeps them coming.
 */
public boolean imageUpdate(Image img,int flags,int x,int y,int w,int h)
{
	if ((flags&ALLBITS)!=0)
	{
		repaint();
		return false;
	}
	else
	{	
		return true;
	}
}

public void paint(Graphics g)
{
	if (img==null)
	{
		g.setColor(Color.black);
		g.drawString("[No Image]",0,10);
	}
	else
	{
		int xw=getWidth();
		int xh=getHeight();
		int iw,ih,x=0,y=0,w,h;
 			
		w=xw;
		h=xh;
	
		if (maintainAspectRatio)
		{	
			// A size of -1 is not known yet. Painting is skipped until imageUpdate triggers a
			// repaint.
			if ((iw=img.getWidth(this))==-1) return;
			if ((ih=img.getHeight(this))==-1) return;
		
			// The image fills the box's width where it is wider in shape than the box, else its
			// height. For example, a 200x100 image in a 300x300 box is drawn 300x150 at y=75.
			if ((long)iw*xh>(long)ih*xw) h=(int)Math.round((double)w*ih/iw);
			else w=(int)Math.round((double)h*iw/ih);
		}
		x=(xw-w)/2;
		y=(xh-h)/2;

		g.drawImage(img,x,y,w,h,this);
	}
}
}
