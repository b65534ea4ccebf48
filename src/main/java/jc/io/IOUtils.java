package jc.io;

import java.io.ByteArrayInputStream;
import java.io.InputStream;

/*
	Utilities for opening input sources.
*/

public class IOUtils
{

///////////////////////////////////////////////////////////////////
// readSource
//
// Parse string to load the following kinds of source data:
//
// 1. Data.
// 2. File (local)
// 3. URL (remote)
// 4. Encrypted file.
//
///////////////////////////////////////////////////////////////////

public static InputStream readSource(String s)
{
	InputStream in=null;

	String sSource="";
	String sFile="";

	// The source string has the form kind=value, and the kind is case-insensitive. With no '='
	// present, substring(0,-1) throws.
	int i=s.indexOf("=");
	sSource=s.substring(0,i).toLowerCase();
	sFile=s.substring(i+1);

	if (sSource.equals("url"))
	{
		in=new RemoteFileInputStream(sFile);
		// A stream that failed to open is returned as null rather than as an empty stream.
		if (((RemoteFileInputStream)in).in==null) in=null;
	}
	else if (sSource.equals("file"))
	{
		in=new LocalFileInputStream(sFile);
		if (((LocalFileInputStream)in).in==null) in=null;
	}
	else if (sSource.equals("data"))
	{
		// Empty data yields null.
		if (sFile.getBytes().length==0) in=null;
		else in=new ByteArrayInputStream(sFile.getBytes());
	}
	else in=null;

	// Non-data streams whose name ends in .enc are decrypted while read.

	if (in!=null&&!(in instanceof ByteArrayInputStream))
	{
		// Only url and file sources are decrypted, never inline data.
		if (sFile.endsWith(".enc")) in=new CipherInputStream(in);
	}
	return in;
}
}
