/*
 * Asks a map server for the place at one GeoPoint and turns the XML reply into a GeoCode for a
 * listener. onCreateDownloadJob builds the request URL from the point. The download layer later
 * calls onFinishDownload, which calls parseResponse: that checks the job, unwraps gzip when needed
 * and runs parseGeoCodeXml. The listener gets the filled GeoCode on success, or null when the
 * failure is unrecoverable.
 */
package ru.yandex;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

import ru.yandex.yandexmapkit.map.GeoCode;
import ru.yandex.yandexmapkit.map.GeoCodeListener;
import ru.yandex.yandexmapkit.net.DownloadHandler;
import ru.yandex.yandexmapkit.net.DownloadJob;
import ru.yandex.yandexmapkit.net.Downloader;
import ru.yandex.yandexmapkit.utils.CoordConversion;
import ru.yandex.yandexmapkit.utils.GeoPoint;
import ru.yandex.yandexmapkit.utils.Utils;

/**
 * Обработчик запроса геокодирования
 */
public class GeoCodeDownloadHandler implements DownloadHandler {

    /**
     * Receives the parsed GeoCode, or null, from onFinishDownload.
     */
    private GeoCodeListener listener;
    /**
     * The latitude and longitude of this point go into the request URL.
     */
    private GeoPoint point;

    public GeoCodeDownloadHandler(GeoCodeListener listener, GeoPoint point){
        this.listener = listener;
        this.point = point;
    }

	//============================================================================
//    Parsers
	//============================================================================
   

	/**
	 * Разбирает xml и заполняет объект currentGeoCode данными из xml
	 * @param is  Поток с xml данными
	 * @throws IOException
	 * @throws XmlPullParserException
	 */
	private static void parseGeoCodeXml(InputStream is, GeoCode currentGeoCode) throws IOException, XmlPullParserException{
		// level is 0 outside result, 1 inside result, 2 inside its addresses and 3 inside an
		// object there; any result start tag resets it to 1.
		int level = 0;
		XmlPullParserFactory factory = null;
		XmlPullParser parser;
		
    	factory = XmlPullParserFactory.newInstance();
		// With namespaces off, getName returns the tag name as written, which is what the equals
		// checks below compare.
		factory.setNamespaceAware(false);
		parser = factory.newPullParser();
		// A null encoding lets the parser detect the encoding from the stream.
		parser.setInput(is, null);
		
		int eventType = parser.getEventType();
	    String name;
	    while (eventType != XmlPullParser.END_DOCUMENT) 
	    {
	        switch(eventType)
	        {
	            case XmlPullParser.START_TAG:
	            {
		            name = parser.getName();
	            	// Ищем тэги result, addresses и object
		            if ( name.equals("result") ) {
		            	level = 1;
		            }
		            else if ( ( level == 1 ) ? ( name.equals("addresses") ) : ( ( level == 2 ) && ( name.equals("object") ) ) ) {
		            	level++;
		            	// Если вошли внутрь тэга object, заполняем соответственные поля точки
		            	if ( level == 3 ) {
		    	            String value;
		    	            
		            		value =parser.getAttributeValue(null,"kind"); 
		                    currentGeoCode.a(value);
		                    
		    	            value=parser.getAttributeValue(null,"zoomid"); 
		                    int value2 = 0;
		                    try{
		                    	// A missing or non-numeric zoomid leaves 0, which is still passed
		                    	// on.
		                    	value2 = Integer.parseInt(value);
		                    }catch(Exception e){
		                    }
		                    currentGeoCode.a(value2);
		                    
		    	            value = parser.getAttributeValue(null,"ll"); 
		                    GeoPoint tmp = null;
		    	            try {
								// If parsing ll throws or gives null, neither the point nor its XY
								// form from CoordConversion is set.
								tmp = Utils.a( value, true);
							} catch (Exception ex) {}
		    	            if (tmp != null) {
		    	            	currentGeoCode.a(tmp);
		    	            	currentGeoCode.a(CoordConversion.toXY(tmp, null));
		    	            }
		    	            
		    				// getAttributeValue returns null for an absent attribute, and that
		    				// null is passed on as is.
		    				value=parser.getAttributeValue(null,"title"); 
		                    currentGeoCode.b( value );		            							
		                    
		                    value=parser.getAttributeValue(null,"subtitle"); 
		                    currentGeoCode.c( value );		
		            	}
		            }
	                break;
	            }
	            case XmlPullParser.END_TAG:
	            {
		            name = parser.getName();
	            	// Конец тэга object
		            if ( ( level == 3 ) && ( name.equals("object") ) ) {
		            	level--;
		            }
	            	// Конец тэга addresses
		            else if ( ( level == 2 ) && ( name.equals("addresses") ) ) {
		            	level--;
			            break;
		            }   
	            }	
	        }
            eventType = parser.next();
        }
		
	}
	
	//============================================================================
//  DownloadHandler implementation	
	//============================================================================
    @Override
    public void onStartDownload(int sessionId) {
    }

    @Override
	public DownloadJob onCreateDownloadJob(int sessionId) {
		// The query puts lat before lon, separated by a comma, and adds ver=2 and gzip; the job is
		// built with 1 as its first argument and reports back to this handler.
		String server = Downloader.getServer(2);
		StringBuilder sb = new StringBuilder(server);
		sb.append("/geocode?ll=");
		sb.append(Utils.a(point.getLat())).append(',');
		sb.append(Utils.a(point.getLon()));
		sb.append("&ver=2&gzip");
		return new DownloadJob(1, sb.toString(), this);
	}
	
    /**
     * A parsed reply goes to the listener and returns true. An unparsable reply is reported as
     * null only when the error is unrecoverable; otherwise false is returned and the listener is
     * not called.
     */
    @Override
    public boolean onFinishDownload(DownloadJob job, boolean isUnrecoverableError) {
        GeoCode geoCode = new GeoCode();
        if(parseResponse(job, geoCode)) {
            listener.onFinishGeoCode(geoCode);
            return true;
        }
        else if(isUnrecoverableError) {
            listener.onFinishGeoCode(null);
            return true;
        }
        else return false;
    }

    /**
     * Requires job.f() to be 200 and job.k() non-null. When Utils.a is true for those bytes, the
     * stream is wrapped in GZIPInputStream before parsing. Any Throwable from unwrapping or
     * parsing gives false, and the stream is closed in every case.
     */
    public boolean parseResponse(DownloadJob job, GeoCode geoCode) {
        if (job.f() == 200 && job.k() != null) {
            InputStream is = new ByteArrayInputStream(job.k());
            try {
				if (job.k()!=null) {
					if (Utils.a(job.k())) {
						is = new GZIPInputStream(is);
					}
				}else{
					return true;
				}
                parseGeoCodeXml(is, geoCode);
            } catch (Throwable t) {
            	return false;
            } finally {
                if(is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {}
                }
            }
        } else {
            return false;
        }
        // True also when the XML held no matching tags, which leaves geoCode as it was built.
        return true;
    }

}
