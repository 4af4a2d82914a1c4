/*
 * Turns an HttpResponse2 or a Throwable into a JSON string with code and message fields. For
 * responses, a null response gives an internal error. A status outside 2xx passes through a body
 * that looks like a JSON object, or otherwise maps the status to a return code. A 2xx response is
 * formatted by its return type: a file path, plain OK, base64 bytes, decoded stream text, base64
 * passthrough or the raw string. Exceptions are mapped by class to return codes. Both methods
 * catch their own failures and return internal-error JSON instead of throwing.
 */
package com.renvenix.diagnostic.online.httpcode;

import com.a.http.HttpHeaderUtil;
import com.a.http.HttpResponse2;
import com.a.http.HttpReturnType;
import com.daltania.log.LogFactory;
import com.daltania.log.Logger;
import com.app.util.Base64Util;
import com.app.util.IoUtils;
import com.app.util.JsonUtil;
import com.app.util.StackTraceUtils;
import com.app.util.StringUtils;

import java.io.InputStream;
import java.net.BindException;
import java.net.ConnectException;
import java.net.HttpRetryException;
import java.net.MalformedURLException;
import java.net.NoRouteToHostException;
import java.net.PortUnreachableException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.net.UnknownServiceException;
import java.util.MissingFormatArgumentException;

public class ResponseConverter {

   /**
    * Logger对象
    */
   private static Logger logger = LogFactory.getLog(ResponseConverter.class);

   /**
    * The public constructor holds no state; both converters are static.
    */
   public ResponseConverter() {

   }

   /**
    * HTTP请求返回值AI转换。
    * <p>
    * 将HttpResponse2的转换为JSON字符串。
    */
   public static String convertResponse(HttpResponse2 httpResponse) {
	   
	   String ret = "";
	   if(httpResponse == null) {
		   return HttpReturnCode.INTERNAL_SERVER_ERROR.toJsonStr("httpResponse=null");
	   }
	   
       int httpStatus = httpResponse.getHttpCode();
       String returnType = (httpResponse == null) ? HttpReturnType.TEXT.getHttpReturnType() : httpResponse.getReturnType();
      
       // Any status outside 200 to 299, e.g. 404 or 500, takes this error path.
       if(httpStatus < 200 || httpStatus >= 300) {
		   // The cast sits outside the try block, so a body that is not a String or null here
		   // throws to the caller instead of becoming error JSON.
		   String responseReturnValue = StringUtils.trimToEmpty((String)httpResponse.getReturnValue());
		   logger.fatal("aiConvert: exception："
				   	   +"httpStatus="+ httpStatus + " responseReturnValue=" + httpResponse.getReturnValue());
		   // Only the first and last characters are checked; a body such as {"code":"x"} is
		   // returned untrimmed, exactly as received.
		   if (responseReturnValue.startsWith("{")
	        		&& responseReturnValue.endsWith("}")) {
	        	    ret = (String)httpResponse.getReturnValue();
		   } else {
			    // Other bodies are looked up by status plus 1000000, e.g. 404 gives 1000404; with
			    // no match UNKNOWN_ERROR is used, and the detail carries the status and the raw
			    // body.
			    HttpReturnCode code = HttpReturnCode.toHttpReturnCodeEnum(httpStatus+1000000);
			    if(code == null) {
			    	code = HttpReturnCode.UNKNOWN_ERROR;
			    }
			    ret = code.toJsonStr("httpStatus="+httpStatus+ " responseReturnValue="+ httpResponse.getReturnValue());
		   } 

		   return ret;
	   }
      
	   try {
		   // FILE needs both the type string and a File value; a FILE type with any other value
		   // falls to the final String cast, which fails and yields the internal-error JSON from
		   // the catch.
		   if(HttpReturnType.FILE.getHttpReturnType().equalsIgnoreCase(returnType)
				   && httpResponse.getReturnValue() instanceof java.io.File) {
			   java.io.File returnFile = (java.io.File)httpResponse.getReturnValue();
			   String returnFilePath = returnFile.getAbsolutePath();
			   // Only an existing regular file gives OK with its absolute path, JSON-escaped, as
			   // data; a missing path or a directory gives an internal error.
			   if(returnFile.isFile()) {
				   StringBuilder fileStringBuilder = new StringBuilder(300);
				   fileStringBuilder.append("{\"code\":\"")
				   		.append(HttpReturnCode.OK.getReturnCodeStr())
				   		.append("\",");
				   
				   fileStringBuilder.append("\"message\":\"")
			   			.append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
				   		.append("\",");

				   fileStringBuilder.append("\"returnType\":\"")
			   			.append(HttpReturnType.FILE.getHttpReturnType())
				   		.append("\",");
				   
				   fileStringBuilder.append("\"data\":\"")
			   			.append(JsonUtil.escape(returnFilePath))
				   		.append("\"");
				   
				   fileStringBuilder.append("}");
				   
				   ret = fileStringBuilder.toString();
				   // An empty file still returns OK; it only logs a warning, and only when info
				   // logging is enabled.
				   if(returnFile.length() <= 0 
						   && logger.isInfoEnabled()) {
					   logger.warn("aiConvert: returnFile.length() <= 0 returnFilePath="+returnFilePath);
				   }
			   } else {
				   ret = HttpReturnCode.INTERNAL_SERVER_ERROR.toJsonStr("aiConvert: can not write to returnFilePath");
			   }
		   } else if(HttpReturnType.VOID.getHttpReturnType().equalsIgnoreCase(returnType)) {
		   		    ret = HttpReturnCode.OK.toJsonStr();
		   } else if(HttpReturnType.BYTE_ARR.getHttpReturnType().equalsIgnoreCase(returnType)) {
			   // Byte arrays are encoded with Base64Util's URL mode and labelled BASE64_URL rather
			   // than BYTE_ARR, and the encoded text is appended without JSON escaping.
			   StringBuilder fileStringBuilder = new StringBuilder(8192);
			   fileStringBuilder.append("{\"code\":\"")
		   			.append(HttpReturnCode.OK.getReturnCodeStr())
			   		.append("\",");
			   
			   fileStringBuilder.append("\"message\":\"")
		   			.append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
			   		.append("\",");
			   
			   fileStringBuilder.append("\"returnType\":\"")
		   			.append(HttpReturnType.BASE64_URL.getHttpReturnType())
			   		.append("\",");

			   fileStringBuilder.append("\"data\":\"")
	   			.append(Base64Util.encode((byte[])httpResponse.getReturnValue(), "URL"))
		   		.append("\"");
			   
			   fileStringBuilder.append("}");

			   ret = fileStringBuilder.toString();
		   } else if(HttpReturnType.INPUT_STREAM.getHttpReturnType().equalsIgnoreCase(returnType)) {
			   // The stream is read fully; a null or empty result leaves data as an empty string,
			   // and the charset comes from Content-Type with UTF-8 used when it is blank.
			   byte[] returnBytes = IoUtils.readAllBytes((InputStream) httpResponse.getReturnValue());
			   
			   int returnBytesLength = returnBytes == null ? -1: returnBytes.length;
			   
			   String returnStr = "";
			   if(returnBytesLength > 0) {
		    	   String charset = HttpHeaderUtil.getCharset(httpResponse.getContentType());
		    	   returnStr = new String(returnBytes, StringUtils.isBlank(charset)?"UTF-8":charset); 
		       }
			   
			   StringBuilder fileStringBuilder = new StringBuilder(8192);
			   fileStringBuilder.append("{\"code\":\"")
		   			.append(HttpReturnCode.OK.getReturnCodeStr())
			   		.append("\",");
			   
			   fileStringBuilder.append("\"message\":\"")
		   			.append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
			   		.append("\",");
			   
			   fileStringBuilder.append("\"returnType\":\"")
		   			.append(HttpReturnType.TEXT.getHttpReturnType())
			   		.append("\",");

			   fileStringBuilder.append("\"data\":\"")
			   		.append(JsonUtil.escape(returnStr))
			   		.append("\"");
			   
			   fileStringBuilder.append("}");

			   ret = fileStringBuilder.toString();
		   } else if	(HttpReturnType.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(returnType)
		     		||	HttpReturnType.BASE64_MIME.getHttpReturnType().equalsIgnoreCase(returnType)
		     		||	HttpReturnType.BASE64_URL.getHttpReturnType().equalsIgnoreCase(returnType)) {
			   // The return type is echoed as received; BASE64_URL data is appended as is, while
			   // the other base64 data is JSON-escaped.
			   StringBuilder fileStringBuilder = new StringBuilder(8192);
			   fileStringBuilder.append("{\"code\":\"")
		   			.append(HttpReturnCode.OK.getReturnCodeStr())
			   		.append("\",");
			   
			   fileStringBuilder.append("\"message\":\"")
		   			.append(JsonUtil.escape(HttpReturnCode.OK.getReasonPhrase()))
			   		.append("\",");
			   
			   fileStringBuilder.append("\"returnType\":\"")
		   			.append(returnType)
			   		.append("\",");

			   fileStringBuilder.append("\"data\":\"")
	   			.append(HttpReturnType.BASE64_URL.getHttpReturnType().equalsIgnoreCase(returnType)? 
	  		           (String)httpResponse.getReturnValue() :JsonUtil.escape((String)httpResponse.getReturnValue()))
		   		.append("\"");
			   
			   fileStringBuilder.append("}");

			   ret = fileStringBuilder.toString();
		   } else {
			   // Any other type, e.g. plain text, returns the value cast to String verbatim, with
			   // no code or message wrapper.
			   ret = (String)httpResponse.getReturnValue();
		   }
	   } catch (Exception e) {
			logger.error("aiConvert: exception", e);
			// Any failure in the branches above becomes an internal error whose detail holds the
			// full stack trace.
			ret = HttpReturnCode.INTERNAL_SERVER_ERROR.toJsonStr("aiConvert: exception: "+StackTraceUtils.toStackTraceString(e));
	   }

       return ret;
   }

   /**
    * HTTP请求异常值AI转换。
    * <p>
    * 将异常转换为JSON字符串。
    */
   public static String convertException(Throwable throwable) {
	   String ret = "";
	   try {
		   // A null throwable fails here and takes the fixed fallback JSON in the catch below.
		   final String throwableForShort = "throwableForShort=" + throwable.getClass().getName()+": "+ throwable.getMessage();
		   // MissingFormatArgumentException is a subclass of IllegalArgumentException, so it is
		   // excluded here in order to reach PARAMETER_FORMAT_ERROR in the next test.
		   if (throwable instanceof IllegalArgumentException && !(throwable instanceof MissingFormatArgumentException)) {
			  ret = HttpReturnCode.PARAMETER_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof MissingFormatArgumentException) {
			   ret =HttpReturnCode.PARAMETER_FORMAT_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof BindException) {
			  ret = HttpReturnCode.INTERNAL_SERVER_ERROR.toJsonStr(throwableForShort);
		   } else if ( throwable instanceof ConnectException) {
			  ret = HttpReturnCode.NETWORK_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof HttpRetryException) {
			   ret = HttpReturnCode.NETWORK_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof MalformedURLException) {
			  ret = HttpReturnCode.URL_FORMAT_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof NoRouteToHostException) {
			  ret = HttpReturnCode.URL_HOST_NAME_ERROR.toJsonStr(throwableForShort);
		   } else if ( throwable instanceof PortUnreachableException) {
			   ret = HttpReturnCode.URL_PORT_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof ProtocolException) {
			  ret = HttpReturnCode.URL_PROTOCOL_ERROR.toJsonStr(throwableForShort);
		   } else if ( throwable instanceof SocketException) {
			  ret = HttpReturnCode.NETWORK_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof SocketTimeoutException) {
			  ret = HttpReturnCode.NETWORK_TIMEOUT_ERROR.toJsonStr(throwableForShort);
		   } else if (throwable instanceof UnknownHostException) {
			  ret = HttpReturnCode.URL_HOST_NAME_ERROR.toJsonStr(throwableForShort);
		   } else if ( throwable instanceof UnknownServiceException) {
			 ret =  HttpReturnCode.URL_HOST_NAME_ERROR.toJsonStr(throwableForShort);
		   } else if ( throwable instanceof URISyntaxException) {
			 ret =  HttpReturnCode.URL_CONTAINS_ILLEGAL_CHARACTERS_ERROR.toJsonStr(throwableForShort);
		   } else {
			ret = HttpReturnCode.INTERNAL_SERVER_ERROR.toJsonStr(throwableForShort);
		   }
	   } catch(Throwable t) {
		   logger.error("aiConvert", t);
		   // The fallback is built by string concatenation with a fixed detail text, so it does
		   // not depend on the converter that has just failed.
		   ret ="{\""
			   		+"code\":\""+ HttpReturnCode.INTERNAL_SERVER_ERROR.getReturnCodeStr()+"\","
			   		+"\"message\":\""+ HttpReturnCode.INTERNAL_SERVER_ERROR.getReasonPhrase()+"\","
			   		+"\"detail\":"+"\"aiConvert Throwable\""
			   + "}";
	   }
	   		
       return ret;
   }
}
