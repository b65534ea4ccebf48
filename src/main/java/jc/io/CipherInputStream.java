package jc.io;

import java.io.IOException;
import java.io.InputStream;

///////////////////////////////////////////////////////////////////
// CipherInputStream
//
// XORs each byte with the next byte of a repeating key. The same pass
// that decrypts a .enc stream makes a .enc stream from a plain one.
///////////////////////////////////////////////////////////////////

public class CipherInputStream extends InputStream
{
static final byte[] KEY="jc.io cipher key: 7Fq2Lx9W".getBytes();

InputStream in;
int pos=0;

public CipherInputStream(InputStream in)
{
	this.in=in;
}

public int read() throws IOException
{
	int c=in.read();
	if (c==-1) return -1;
	c=(c^KEY[pos])&0xff;
	pos=(pos+1)%KEY.length;
	return c;
}
}
