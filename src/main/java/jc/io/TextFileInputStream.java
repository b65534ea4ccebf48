package jc.io;

import java.io.ByteArrayOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

///////////////////////////////////////////////////////////////////
// TextFileInputStream
//
// Reads a UTF-8 text stream a line at a time.
///////////////////////////////////////////////////////////////////

public class TextFileInputStream extends FilterInputStream
{
public boolean EOF=false;

public TextFileInputStream(InputStream in)
{
	super(in);
}

/**
 * Gives the next line without its \n or \r\n ending, the last one too where the stream does not
 * end in a newline. Once no line is left it gives null and sets EOF.
 */
public String readln()
{
	ByteArrayOutputStream line=new ByteArrayOutputStream();
	int c=-1;
	try
	{
		while ((c=read())!=-1&&c!='\n') line.write(c);
		if (c==-1&&line.size()==0)
		{
			EOF=true;
			return null;
		}
		String s=new String(line.toByteArray(),"UTF-8");
		return s.endsWith("\r")?s.substring(0,s.length()-1):s;
	}
	catch (IOException e)
	{
		System.out.println(e);
		EOF=true;
		return null;
	}
}
}
