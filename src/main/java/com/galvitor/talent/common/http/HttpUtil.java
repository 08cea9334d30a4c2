/*
 * Provides the app's HTTP helpers on top of Apache HttpClient and HttpURLConnection. There are GET
 * and POST calls that return the body as a string, JSON object or JSON array; doGet and doPost,
 * which report status and failures in an HttpResult; a bitmap download; and a multipart image
 * upload. Each Apache-based call builds its own client through createHttpClient, adds the caller's
 * headers, sends the parameters as a query string or request body, and shuts that client's
 * connection manager down in a finally block, so no connection outlives a call. The public request
 * methods log failures and turn them into null returns or HttpResult error codes rather than
 * throwing. A body is read only for status 200, and doGet and doPost inflate gzip-encoded bodies
 * themselves.
 */
package com.galvitor.talent.common.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.Log;

import com.galvitor.talent.CalcTalentApp;
import com.galvitor.talent.common.util.NetworkUtil;
import com.galvitor.talent.util.StringUtils;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.Socket;
import java.net.URL;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {
    private static final String LOG_TAG = HttpUtil.class.getSimpleName();
    
    /**
     * Connect timeout in milliseconds, used by both createHttpClient and downloadBitmap.
     */
    private static int CONNECTION_TIMEOUT = 20000;
    /**
     * Socket read timeout in milliseconds, applied only to the Apache client; downloadBitmap sets
     * only the connect timeout.
     */
    private static int READ_TIMEOUT = 60000;
    
    /**
     * Separator for the multipart body built by uploadImage; the parts are written without
     * escaping, so this sequence must not appear inside a parameter value or the image bytes.
     */
    private static final String BOUNDARY = "c9152e99a2d6487fb0bfd02adec3aa16";
    private static final String MULTIPART_FORM_DATA = "multipart/form-data";
    /**
     * Every part opens with two dashes plus the boundary, and the whole body closes with the same
     * string followed by two more dashes, as multipart/form-data requires.
     */
    private static final String MP_BOUNDARY = "--" + BOUNDARY;
    private static final String END_MP_BOUNDARY = "--" + BOUNDARY + "--";
    
    /**
     * Sends the POST through postForString and parses the reply as a JSON object. Returns null
     * when the URL is empty, the request fails, the status is not 200, the body is empty, or the
     * body is not an object; a body such as "[1,2]" throws JSONException, which is only logged.
     */
    public static JSONObject postForJsonObject(String url, Map<String, String> headers, Map<String, String> params) {
        JSONObject objReturn   = null;

        if (!StringUtils.isEmpty(url)) {
            try {
                String srtResult = postForString(url, headers, params);
                
                if (!StringUtils.isEmpty(srtResult)) {
                    objReturn = new JSONObject(srtResult);
                }
            }
            catch (JSONException e) {
                Log.v(LOG_TAG, "getHttpJSONObjectByPOSTMethod: " + e);
            }            
        }
        
        return objReturn;
    }

    /**
     * Same flow as postForJsonObject, except that the body must be a top-level JSON array; a body
     * such as "{}" gives null.
     */
    public static JSONArray postForJsonArray(String url, Map<String, String> headers, Map<String, String> params) {
        JSONArray objReturn   = null;

        if (!StringUtils.isEmpty(url)) {
            try {
                String strResult = postForString(url, headers, params);
                
                if (!StringUtils.isEmpty(strResult)) {
                    objReturn = new JSONArray(strResult);
                }
            }
            catch (JSONException e) {
                Log.v(LOG_TAG, "getHttpJSONArrayByPOSTMethod: " + e);
            }            
        }
        
        return objReturn;
    }
    
    /**
     * Headers and params may be null or empty, in which case no headers or body entity are added.
     * The body is decoded by EntityUtils only for status 200; any other code, including other 2xx
     * codes such as 204, returns null, and so does every caught exception.
     */
    public static String postForString(String url, Map<String, String> headers, Map<String, String> params) {
        String strReturn = null;
        HttpClient httpClient = null;
        
        if (!StringUtils.isEmpty(url)) {
            try {    
                HttpPost httpPostRequest = new HttpPost(url);
                
                // A client is created per call, and the finally block shuts it down, so nothing is
                // pooled between calls.
                httpClient = createHttpClient();
                addHeaders(httpPostRequest, headers);
                // Encodes params as application/x-www-form-urlencoded in UTF-8; for example,
                // {"a":"1 2"} becomes the body a=1+2.
                setFormEntity(httpPostRequest, params);
                
                HttpResponse httpResponse = httpClient.execute(httpPostRequest);
                int nStatusCode = httpResponse.getStatusLine().getStatusCode();
                if (nStatusCode == HttpStatus.SC_OK) {
                    strReturn = EntityUtils.toString(httpResponse.getEntity());
                }
                
            }
            catch (UnsupportedEncodingException e) {
                Log.v(LOG_TAG, "getHttpStringByPOSTMethod: " + e);
            }
            catch (ClientProtocolException e) {
                Log.v(LOG_TAG, "getHttpStringByPOSTMethod: " + e);
            }
            catch (IOException e) {
                Log.v(LOG_TAG, "getHttpStringByPOSTMethod: " + e);
            }
            catch (Exception e) {
                Log.v(LOG_TAG, "getHttpStringByPOSTMethod: " + e);
            }
            finally {
                // Shutting down the manager releases this client's connection, including when
                // execute or body reading threw.
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
        
        return strReturn;
    }
    
    /**
     * GET counterpart of postForJsonObject. The params travel in the query string, and the same
     * null cases apply.
     */
    public static JSONObject getForJsonObject(String url, Map<String, String> headers, Map<String, String> params) {
        JSONObject objReturn   = null;
        
        if (!StringUtils.isEmpty(url)) {
            try {
                String strResult = getForString(url, headers, params);
                
                if (!StringUtils.isEmpty(strResult)) {
                    objReturn = new JSONObject(strResult);
                }
            }
            catch (JSONException e) {
                Log.v(LOG_TAG, "getHttpJSONObjectByGETMethod: " + e);
            }
        }

        return objReturn;
    }
    
    /**
     * GET counterpart of postForJsonArray; the body must parse as a top-level JSON array or null
     * is returned.
     */
    public static JSONArray getForJsonArray(String url, Map<String, String> headers, Map<String, String> params) {
        JSONArray objReturn   = null;
        
        if (!StringUtils.isEmpty(url)) {
            try {
                String strResult = getForString(url, headers, params);
                
                if (!StringUtils.isEmpty(strResult)) {
                    objReturn = new JSONArray(strResult);
                }
            }
            catch (JSONException e) {
                Log.v(LOG_TAG, "getHttpJSONArrayByGETMethod: " + e);
            }
        }

        return objReturn;
    }
    
    /**
     * Same flow as postForString, except that params are appended to the URL by appendQuery and no
     * body is sent.
     */
    public static String getForString(String url, Map<String, String> headers, Map<String, String> params) {
        String strReturn = null;
        HttpClient httpClient = null;
        
        if (!StringUtils.isEmpty(url)) {
            try {   
                // HttpGet parses the final URL here, so a malformed URL throws before any client
                // is created and ends in the generic catch.
                HttpGet httpGetRequest = new HttpGet(appendQuery(url, params));
                
                httpClient = createHttpClient();
                addHeaders(httpGetRequest, headers);
                
                HttpResponse httpResponse = httpClient.execute(httpGetRequest);
                int nStatusCode = httpResponse.getStatusLine().getStatusCode();
                if (nStatusCode == HttpStatus.SC_OK) {
                    strReturn = EntityUtils.toString(httpResponse.getEntity());    
                }
                
            }
            catch (UnsupportedEncodingException e) {
                Log.v(LOG_TAG, "getHttpStringByGETMethod: " + e);
            }
            catch (ClientProtocolException e) {
                Log.v(LOG_TAG, "getHttpStringByGETMethod: " + e);
            }
            catch (IOException e) {
                Log.v(LOG_TAG, "getHttpStringByGETMethod: " + e);
            }
            catch (Exception e) {
                Log.v(LOG_TAG, "getHttpStringByPOSTMethod: " + e);
            }
            finally {
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }
            }
        }
        
        return strReturn;
    }
    
    /**
     * Opens a plain HttpURLConnection, separate from the Apache client, and decodes the response
     * straight into a Bitmap. Returns null for a malformed URL, a connection or status failure, or
     * data that BitmapFactory cannot decode, because decodeStream returns null rather than
     * throwing.
     */
    public static Bitmap downloadBitmap(String url) {
        Bitmap objBitmap = null;
        HttpURLConnection objConnection = null;
        
        try{
            URL objUrl = new URL(url);
            objConnection = (HttpURLConnection)objUrl.openConnection();
            objConnection.setConnectTimeout(CONNECTION_TIMEOUT);
            objConnection.setDoInput(true);
            objConnection.setUseCaches(false);
            
            // HttpURLConnection.getInputStream throws IOException for statuses of 400 and above,
            // which sends error responses to the catch block.
            InputStream objInputStream = objConnection.getInputStream();
            
            objBitmap = BitmapFactory.decodeStream(objInputStream);

            objInputStream.close();
        }
        catch(Exception e){
            Log.v(LOG_TAG, "getHttpBitmap: " + e);
        }
        finally {
            // Disconnecting also releases the stream when the status or the decoding failed.
            if (objConnection != null) {
                objConnection.disconnect();
            }
        }
        
        return objBitmap;
    }
    
    /**
     * Builds a new DefaultHttpClient that maps http to port 80 and https to port 443, using the
     * timeouts above and an 8192-byte socket buffer. Callers own the returned client and must shut
     * down its connection manager. Any checked exception from setting up the key store or TLS is
     * passed on to the caller.
     */
    public static HttpClient createHttpClient() throws NoSuchAlgorithmException, CertificateException, 
                                                       IOException, KeyStoreException, KeyManagementException, 
                                                       UnrecoverableKeyException {
        HttpClient httpClient = null;
        
        HttpParams httpParams = new BasicHttpParams(); 
        // Stale checking is turned off, which skips a check before each request; each client here
        // serves one call, so no idle pooled connection is reused.
        HttpConnectionParams.setStaleCheckingEnabled(httpParams, false);
        HttpConnectionParams.setConnectionTimeout(httpParams, CONNECTION_TIMEOUT);
        HttpConnectionParams.setSoTimeout(httpParams, READ_TIMEOUT);
        HttpConnectionParams.setSocketBufferSize(httpParams, 8192);
        
        SchemeRegistry schemeRegistry = new SchemeRegistry(); 
        schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        
        KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
        // Loading with null stream and password initializes an empty store; KeyStore rejects use
        // of a store that was never loaded.
        trustStore.load(null, null);
        // The empty store only satisfies the base-class constructor; TlsSocketFactory builds its
        // sockets from its own SSLContext.
        SSLSocketFactory sLLSocketFactory = new TlsSocketFactory(trustStore);
        schemeRegistry.register(new Scheme("https", sLLSocketFactory, 443));
        
        // The manager is built from the same params and scheme registry that the client receives
        // below.
        ClientConnectionManager clientConnectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);

        httpClient = new DefaultHttpClient(clientConnectionManager, httpParams);
        
        return httpClient;
    }
    
    /**
     * Sends a GET and reports the outcome in an HttpResult instead of throwing. The error code
     * starts at FAILED, so an empty URL or a non-200 status keeps it. No network gives NET_OFF, an
     * IOException (timeouts, unknown host, gzip errors) gives IO_EXCEPTION, and any other
     * exception gives EXCEPTION with the message or an empty string. connected and httpStatus are
     * set as soon as any response arrives, whatever its status.
     */
    public static HttpResult doGet(String strUrl, 
                                   Map<String, String> headers, 
                                   Map<String, String> params) {
        InputStream stream = null;
        GZIPInputStream zipIn = null;
        HttpClient httpClient = null;
        
        log("doGet START");
        log("URL: " + strUrl);
        
        HttpResult httpResult = new HttpResult();
        httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_FAILED);
        
        {
            // An empty URL falls through with FAILED and no message, and the network is not
            // checked.
            if (StringUtils.isEmpty(strUrl)) {
            } 
            else if (!NetworkUtil.isNetworkAvailable(CalcTalentApp.getContext())) {
                httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_NET_OFF);
                httpResult.setErrorMessage("Net work is unavailable.");
            } 
            else {
                try {   
                    String finalUrl = appendQuery(strUrl, params);
                    log("Final URL: " + finalUrl);
                    HttpGet httpGetRequest = new HttpGet(finalUrl);
                        
                    addHeaders(httpGetRequest, headers);
                    
                    httpClient = createHttpClient();
                    
                    HttpResponse httpResponse = httpClient.execute(httpGetRequest);
                    log("getting HTTP Status " + finalUrl);
    
                    int statusCode = httpResponse.getStatusLine().getStatusCode();
                    httpResult.setConnected(true);
                    httpResult.setHttpStatus(statusCode);
                    
                    log("HTTP Status: " + statusCode);

                    if (statusCode == HttpStatus.SC_OK) {
                        httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_SUCCESS);

                        String result = "";
                        
                        // The body is inflated by hand only when the entity's Content-Encoding
                        // header says gzip, compared case-insensitively; otherwise EntityUtils
                        // reads it as text.
                        if (httpResponse.getEntity().getContentEncoding() != null 
                            && "gzip".equalsIgnoreCase(httpResponse.getEntity().getContentEncoding().getValue())) {
                            stream = httpResponse.getEntity().getContent();
                            zipIn = new GZIPInputStream(stream);
                            byte[] buffer = new byte[1024];  
                            int offset = -1;  
                    
                            ByteArrayOutputStream outStr = new ByteArrayOutputStream();  
                          
                            // Reads up to 1024 inflated bytes per pass until read returns -1,
                            // collecting the whole body in memory.
                            while((offset = zipIn.read(buffer, 0, 1024)) != -1) {  
                                outStr.write(buffer, 0, offset);  
                            }  

                            byte[] data =outStr.toByteArray();  
                            outStr.close();  
                            
                            // This branch decodes with the platform default charset and ignores
                            // any charset in Content-Type, unlike the EntityUtils branch.
                            result = new String(data);  
                        }
                        else {
                            result = EntityUtils.toString(httpResponse.getEntity());               
                        }
                           
                        log("HTTP success");
                        httpResult.setData(result);
                        
                    } else {
                        log("wrong status, failed");
                    }  
                } 
                catch (IOException e) {
                    httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_IO_EXCEPTION);
                    String msg = StringUtils.nullToEmpty(e.getMessage());
                    httpResult.setErrorMessage(msg);
                    log("EXC " + msg);
                } 
                catch (Exception e) {
                    httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_EXCEPTION);
                    String msg = StringUtils.nullToEmpty(e.getMessage());
                    httpResult.setErrorMessage(msg);
                    log("EXC " + msg);
                } 
                finally {
                    // zipIn wraps stream, so it is closed first; stream is closed on its own as
                    // well because the GZIPInputStream constructor reads the gzip header and can
                    // throw before zipIn is assigned.
                    if (zipIn != null) {
                        try {
                            zipIn.close();
                        } catch (Exception e) {
                            log("is exc " + StringUtils.nullToEmpty(e.getMessage()));
                        }
                    }
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException e) {
                            log("is exc " + StringUtils.nullToEmpty(e.getMessage()));
                        }
                    }
                    if (httpClient != null) {
                        // Shuts down the per-call client after the streams are closed, on success
                        // and on failure alike.
                        httpClient.getConnectionManager().shutdown();
                    }
                }
                
                log("doGet END");
            }
        }
        
        return httpResult;
    }
 
    /**
     * POST counterpart of doGet, with params sent as a UTF-8 form body. Unlike doGet, it has no
     * empty-URL or network check, so such cases reach the catch blocks and get IO_EXCEPTION or
     * EXCEPTION rather than FAILED or NET_OFF. Status, gzip handling and cleanup follow doGet.
     */
    public static HttpResult doPost(String strUrl, 
                                    Map<String, String> headers, 
                                    Map<String, String> params) {
        InputStream stream = null;
        GZIPInputStream zipIn = null;
        HttpClient httpClient = null;
        
        log("post START");
        log("URL: " + strUrl);
        
        HttpResult httpResult = new HttpResult();
        httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_FAILED);
        
        {            
            try {
                HttpPost httpPostRequest = new HttpPost(strUrl);
                addHeaders(httpPostRequest, headers);
                // The form entity is attached before execute; with null or empty params the POST
                // carries no body.
                setFormEntity(httpPostRequest, params);
 
                httpClient = createHttpClient();
                
                HttpResponse httpResponse = httpClient.execute(httpPostRequest);
                log("getting HTTP Status");

                int statusCode = httpResponse.getStatusLine().getStatusCode();
                httpResult.setConnected(true);
                httpResult.setHttpStatus(statusCode);
                log("HTTP Status: " + statusCode);

                if (statusCode == HttpStatus.SC_OK) {
                    httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_SUCCESS);

                    String result = "";
                    
                    if (httpResponse.getEntity().getContentEncoding() != null 
                        && "gzip".equalsIgnoreCase(httpResponse.getEntity().getContentEncoding().getValue())) {
                        stream = httpResponse.getEntity().getContent();
                        zipIn = new GZIPInputStream(stream);
                        byte[] buffer = new byte[1024];  
                        int offset = -1;  
                  
                        ByteArrayOutputStream outStr = new ByteArrayOutputStream();  
                      
                        while((offset = zipIn.read(buffer, 0, 1024)) != -1) {  
                            outStr.write(buffer, 0, offset);  
                        }  
                        
                        byte[] data =outStr.toByteArray();  
                        outStr.close();  
                        
                        result = new String(data);  
                    }
                    else {
                        result = EntityUtils.toString(httpResponse.getEntity());               
                    }

                    // The whole body goes to the verbose log, so its size is not limited here.
                    log("Result: " + result);
                    log("OK");
                       
                    log("HTTP success");
                    httpResult.setData(result);
                    
                } else {
                    log("wrong status, failed");
                }  
            } 
            catch (IOException e) {
                httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_IO_EXCEPTION);
                String msg = StringUtils.nullToEmpty(e.getMessage());
                httpResult.setErrorMessage(msg);
                log("EXC " + msg);
            } 
            catch (Exception e) {
                httpResult.setErrorCode(HttpResult.HTTP_RESULT_CODE_EXCEPTION);
                String msg = StringUtils.nullToEmpty(e.getMessage());
                httpResult.setErrorMessage(msg);
                log("EXC " + msg);
            } 
            finally {    
                // Same closing order as doGet: the gzip wrapper first, then the raw stream in case
                // the wrapper was never assigned.
                if (zipIn != null) {
                    try {
                        zipIn.close();
                    } catch (Exception e) {
                        log("is exc " + StringUtils.nullToEmpty(e.getMessage()));
                    }
                }
                if (stream != null) {
                    try {
                        stream.close();
                    } catch (IOException e) {
                        log("is exc " + StringUtils.nullToEmpty(e.getMessage()));
                    }
                }
                if (httpClient != null) {
                    httpClient.getConnectionManager().shutdown();
                }                
            }
        }
        
        log("post END");
        return httpResult;
    }
    
    /**
     * Builds the whole multipart body in memory (one part per param, then the image part, then the
     * closing delimiter) and posts it as a byte array. Returns the reply parsed as a JSON object
     * for status 200, otherwise null. params must not be null, because writeParams iterates it
     * directly; the resulting NullPointerException is caught and gives null. With an empty
     * filePath the image part is skipped, but the closing delimiter is still written.
     */
    public static JSONObject uploadImage(String urlString, 
                                         Map<String, String> headers, 
                                         Map<String, String> params, 
                                         String fileNameParam,
                                         String fileName,
                                         String filePath) {  
        JSONObject objReturn = null;
        
        HttpClient httpClient = null;
        ByteArrayOutputStream out = null;
        
        try {    
            httpClient = createHttpClient();
            
            HttpPost httpPostRequest = new HttpPost(urlString);

            addHeaders(httpPostRequest, headers);
            // setHeader replaces any Content-Type that addHeaders copied from the caller, so the
            // boundary declared here always matches the one used in the body.
            httpPostRequest.setHeader("Content-Type", MULTIPART_FORM_DATA + "; boundary=" + BOUNDARY);
            httpPostRequest.setHeader("Connection", "keep-alive");
            out = new ByteArrayOutputStream();
            writeParams(out, params);
            writeImageFile(out, fileNameParam, fileName, filePath);
            // The finished body reads, with B for the boundary, "--B\r\ncontent-disposition:
            // form-data; name=\"k\"\r\n\r\nv\r\n" for each param, then the image part, then
            // "--B--\r\n".
            out.write((END_MP_BOUNDARY + "\r\n").getBytes("utf-8"));
            byte[] data = out.toByteArray();
            
            httpPostRequest.setEntity(new ByteArrayEntity(data));
            
            HttpResponse httpResponse = httpClient.execute(httpPostRequest);
            int nStatusCode = httpResponse.getStatusLine().getStatusCode();

            if (nStatusCode == HttpStatus.SC_OK) {
                String strResult = EntityUtils.toString(httpResponse.getEntity());
                // A 200 reply that is not a JSON object throws JSONException, which is logged, and
                // null is returned.
                objReturn = new JSONObject(strResult);
            }
        } 
        catch (JSONException e) {
            Log.v(LOG_TAG, "uploadImage.1: " + e.toString());
        }
        catch (Exception e) {
            Log.v(LOG_TAG, "uploadImage.2: " + e.toString());
        }
        finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    Log.v(LOG_TAG, "uploadImage.3: " + e.toString());
                }
            }
            if (httpClient != null) {
                httpClient.getConnectionManager().shutdown();
            }
        }
        
        return objReturn;
    }
    
    /**
     * Writes one form-data part per map entry, in the map's iteration order, encoded as UTF-8. A
     * write failure is only logged, so that part is lost and the following parts are still
     * written. A null value is appended as the text "null".
     */
    private static void writeParams(OutputStream out, Map<String, String> params) {
        Set<String> keys = params.keySet();
        Iterator<String> it = keys.iterator();
        StringBuilder formBody = new StringBuilder(10);
        StringBuilder part = null;
        
        while (it.hasNext()) {
            // Clearing the shared builder at the start of each pass keeps earlier parts from being
            // written again.
            formBody.setLength(0);
            String name = it.next();
            part = formBody;
            part.append(MP_BOUNDARY).append("\r\n");
            part.append("content-disposition: form-data; name=\"").append(name).append("\"\r\n\r\n");
            part.append(params.get(name)).append("\r\n");
            
            try {
                out.write(formBody.toString().getBytes("utf-8"));
            } 
            catch (IOException e) {
                Log.v(LOG_TAG, "paramToUpload: " + e.toString());
            }  
        }
    }
    
    /**
     * Writes one file part with a fixed image/jpeg Content-Type, whatever the file holds, by
     * copying the file in 1024-byte chunks. Does nothing for an empty path. An IOException is
     * logged and rethrown, so uploadImage stops and returns null instead of sending a partial
     * body. The file stream is closed in every case.
     */
    private static void writeImageFile(OutputStream out, String fileNameParam, String fileName, String filePath) throws IOException {
        if (!StringUtils.isEmpty(filePath)) {
            StringBuilder formBody = new StringBuilder();
            
            formBody.append(MP_BOUNDARY).append("\r\n");
            formBody.append("Content-Disposition: form-data; name=\"" + fileNameParam + "\"; ").append("filename=\"").append(fileName);
            formBody.append("\"\r\n");
            formBody.append("Content-Type: ").append("image/jpeg").append("\r\n\r\n");
            
            FileInputStream is = null;
            
            try {
                out.write(formBody.toString().getBytes("utf-8"));
                is = new FileInputStream(filePath);
                byte[] buffer = new byte[1024];
                int len = 0;  
                while ((len = is.read(buffer, 0, 1024)) > 0) {
                    out.write(buffer, 0, len);
                }
                // Ends the binary data with CRLF so that the next delimiter starts on its own
                // line, as the multipart format needs.
                out.write("\r\n".getBytes("utf-8"));
            } 
            catch (IOException e) {
                Log.v(LOG_TAG, "imageContentToUpload.1: " + e.toString());
                throw e;
            }
            finally {
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.v(LOG_TAG, "imageContentToUpload.2: " + e.toString());
                    }    
                }
            }
        }
    }

    private static void log(String strInfo) {
        Log.v(LOG_TAG, strInfo);
    }
    
    /**
     * addHeader appends rather than replaces, so a name the request already carries ends up in it
     * twice. A null or empty map adds nothing.
     */
    private static void addHeaders(HttpPost httpPostRequest, Map<String, String> headers) {
        if (httpPostRequest != null && headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpPostRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }
    
    /**
     * Same rule as the POST overload: headers are appended, and a null or empty map is ignored.
     */
    private static void addHeaders(HttpGet httpGetRequest, Map<String, String> headers) {
        if (httpGetRequest != null && headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> entry : headers.entrySet()) {
                httpGetRequest.addHeader(entry.getKey(), entry.getValue());
            }
        }
    }

    /**
     * Leaves the request without an entity when params is null or empty. UrlEncodedFormEntity sets
     * the form Content-Type with the UTF-8 charset.
     */
    private static void setFormEntity(HttpPost httpPostRequest, Map<String, String> params) throws UnsupportedEncodingException {
        if (httpPostRequest != null && params != null && !params.isEmpty()) {
            List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
            
            for (Map.Entry<String, String> entry : params.entrySet()) {
                nameValuePairs.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            
            httpPostRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
        }
    }
    
    /**
     * Builds "?k1=v1&k2=v2" in map iteration order and appends it to url. Values go through
     * Uri.encode, where a space becomes %20, but keys are added as they are. A '?' is always
     * placed before the first pair, so url is expected to have no query of its own; with null or
     * empty params, url is returned unchanged.
     */
    private static String appendQuery(String url, Map<String, String> params) {
        StringBuilder stringBuilder = new StringBuilder();
        
        if (params != null && !params.isEmpty()) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (stringBuilder.length() == 0) {
                    stringBuilder.append("?");
                }
                else {
                    stringBuilder.append("&");
                }
                
                stringBuilder.append(entry.getKey() + "=" + Uri.encode(entry.getValue()));
            }
        }
        
        return url + stringBuilder.toString(); 
    }

    /**
     * Apache SSLSocketFactory subclass whose TLS sockets come from its own SSLContext instead of
     * the base class's, while the base class still supplies the hostname verifier.
     */
    static class TlsSocketFactory extends SSLSocketFactory {
    
        SSLContext sslContext = null;
        public TlsSocketFactory(KeyStore truststore)
                throws NoSuchAlgorithmException, KeyManagementException, 
                KeyStoreException, UnrecoverableKeyException {
            super(truststore);
    
            // The "TLS" context gets its enabled protocol versions from the platform defaults.
            sslContext = SSLContext.getInstance("TLS");
    
            // the platform's default trust managers check the server certificate
            sslContext.init(null, null, null);
        }
    
        @Override
        public Socket createSocket(Socket socket, String host, int port,
                boolean autoClose) throws IOException, UnknownHostException {
            SSLSocket sslSocket = (SSLSocket) sslContext.getSocketFactory().createSocket(socket, host,
                    port, autoClose);
            // layered sockets skip the base class check, so the host name is verified here
            getHostnameVerifier().verify(host, sslSocket);
            return sslSocket;
        }
    
        @Override
        public Socket createSocket() throws IOException {
            // Returns an unconnected socket from the same context, so direct and layered
            // connections share one TLS configuration.
            return sslContext.getSocketFactory().createSocket();
        }
    }
    
}
