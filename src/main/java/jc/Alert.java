/*
 * Shows a message in a TextBox above a single button, in a modal dialog. Clicking the button,
 * pressing Enter and closing the window all go through rid(), which hides and disposes the dialog.
 * Callers build the dialog and then call present(), which sizes it, centres it on the screen and
 * shows it.
 */
package jc;

import java.awt.Button;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

/*
  Alert

  A modal dialogue message box.
*/


public class Alert extends Dialog implements
ActionListener,KeyListener,
WindowListener
{	
String message,buttontext;
TextBox textbox;
Button button;

public Alert(Frame frame,String title,String message)
{ this(frame,title,message,"OK"); } // DEFAULT

public Alert(Frame frame,String title,String message,String buttontext)
{
// Passing true makes the dialog modal.
super(frame,title,true);
	this.message=message;
	this.buttontext=buttontext;
 				
	textbox=new TextBox(message); 
	add("Center",textbox);

	Container p=new Panel();				
	button=new Button(buttontext);
	p.add(button); 

	add("South",p);
    	
	button.addActionListener(this);
	addKeyListener(this);
	addWindowListener(this);
}

public void present()
{
	pack();

	Dimension d1=getToolkit().getScreenSize();
	Dimension d2=getSize();
	// Centres the dialog on the screen. For example, a 200x100 dialog on a 1024x768 screen is
	// placed at (412,334).
	setLocation(d1.width/2-d2.width/2,d1.height/2-d2.height/2);
	setVisible(true);
}

/**
 * Shared close path for the button, the Enter key and the window close box. Disposing the dialog
 * frees its native resources as well as hiding it.
 */
public void rid()
{
	setVisible(false);
	dispose();
}


public void actionPerformed(ActionEvent evt)
{
	if (evt.getSource().equals(button))
	{
		rid();
	}
}

public void keyPressed(KeyEvent evt)
{
	if (evt.getKeyCode()==KeyEvent.VK_ENTER)
	{
		rid();
	}
}
	
public void keyReleased(KeyEvent evt) { }
public void keyTyped(KeyEvent evt) { }


public void windowActivated(WindowEvent evt) { }
public void windowClosed(WindowEvent evt) { }

public void windowClosing(WindowEvent evt)
{  
	rid();
}

public void windowDeactivated(WindowEvent evt) { }
public void windowDeiconified(WindowEvent evt) { }
public void windowIconified(WindowEvent evt) { }
public void windowOpened(WindowEvent evt) { }
}
