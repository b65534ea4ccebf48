package jc.io;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

///////////////////////////////////////////////////////////////////
// ProperlyBufferedInputStream
//
// A read of a block returns only once the whole block is read or the
// stream ends, where a ZipInputStream gives fewer bytes a call.
///////////////////////////////////////////////////////////////////

public class ProperlyBufferedInputStream extends BufferedInputStream
{
public ProperlyBufferedInputStream(InputStream in,int size)
{
	super(in,size);
}

/**
 * Gives the number of bytes read, fewer than len only where the stream ends, and -1 where it had
 * already ended.
 */
public int read(byte[] b,int off,int len) throws IOException
{
	int n=0;
	while (n<len)
	{
		int r=super.read(b,off+n,len-n);
		if (r==-1) return n==0?-1:n;
		n+=r;
	}
	return n;
}
}
