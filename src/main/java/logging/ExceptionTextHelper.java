/*
 * Turns a Throwable into one DownloadErrorCode by a chain of instanceof checks. The order decides
 * which code wins when an exception matches more than one type.
 */
package logging;

import com.cyrivia.download.DownloadErrorCode;
import com.cyrivia.download.core.DownloadException;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.SocketException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

/** Maps a worker's exception to a DownloadErrorCode; buffer holds a stack trace as text. */
public final class ExceptionTextHelper {
    /** Shared; use it only while holding the class lock. */
    public static final ByteArrayOutputStream buffer = new ByteArrayOutputStream();

    private ExceptionTextHelper() {
    }

    /**
     * DownloadException keeps its own code. ConnectException is a SocketException, so it is tested
     * first; otherwise it would map to connection lost. Most tested types are IOExceptions, so the
     * IOException check must come last. IllegalArgumentException is treated as a bad URL. Null and
     * every other type give ERR_UNKNOWN.
     */
    public static int errorCodeOf(Throwable e) {
        if (e instanceof DownloadException) {
            return ((DownloadException) e).errorCode;
        }
        if (e instanceof InterruptedIOException) {
            return DownloadErrorCode.ERR_TIMEOUT;
        }
        if (e instanceof UnknownHostException) {
            return DownloadErrorCode.ERR_UNKNOWN_HOST;
        }
        if (e instanceof ConnectException) {
            return DownloadErrorCode.ERR_SERVER_REFUSE;
        }
        if (e instanceof SSLException) {
            return DownloadErrorCode.ERR_SSL_EXCEPTION;
        }
        if (e instanceof FileNotFoundException) {
            return DownloadErrorCode.ERR_FILE_NOT_FOUND;
        }
        if (e instanceof MalformedURLException || e instanceof IllegalArgumentException) {
            return DownloadErrorCode.ERR_UNSUPPORTED_URL;
        }
        if (e instanceof ProtocolException) {
            return DownloadErrorCode.ERR_PROTOCOL_ERR;
        }
        if (e instanceof SocketException || e instanceof java.io.EOFException) {
            return DownloadErrorCode.ERR_CONNECTION_LOST;
        }
        if (e instanceof IOException) {
            return DownloadErrorCode.ERR_OKHTTP_ERR;
        }
        return DownloadErrorCode.ERR_UNKNOWN;
    }
}
