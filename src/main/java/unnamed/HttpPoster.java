/*
 * Sends one POST per call and keeps the resulting connection so its body can be read afterwards.
 * postXml opens the connection, copies each header pair from RequestHeaders, writes the XML as
 * UTF-8, records the Date response header and returns the status code. readResponseBody then reads
 * from that same connection, so it must be called after postXml, when connection is no longer
 * null.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

public final class HttpPoster {

    /**
     * The current active HTTP connection.
     */
    private HttpURLConnection connection;
    /**
     * The value of the server's Date response header.
     */
    private String serverResponseTimeStamp = "";

    /**
     * Header names and values are paired by index, so the two lists must line up; the loop runs
     * over the size of the values list.
     */
    public final int postXml(String url, RequestHeaders reqHeaders, String xmlRequest) throws IOException {
        URL location;
        location = new URL(url);
        connection = (HttpURLConnection) location.openConnection();

        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setDoInput(true);
        String headerKey;
        String headerValue;
        for (int i = 0; i < reqHeaders.values.size(); i++) {
            headerKey = (String) reqHeaders.names.get(i);
            headerValue = (String) reqHeaders.values.get(i);
            Logger.log("Request Header: " + headerKey
                    + " = " + headerValue,
                    300);
            connection.setRequestProperty(headerKey, headerValue);
        }

        try {
            Logger.log("request XML = " + xmlRequest, 300);
            OutputStream os;
            os = connection.getOutputStream();
            OutputStreamWriter out;
            out = new OutputStreamWriter(os, "UTF-8");
            out.write(xmlRequest);
            out.flush();
            out.close();
            os.close();
        } catch (Exception es) {
            Logger.logException(es, false);
        }

        int count;
        count = 0;
        String headerLine;
        String headerLineValue;
        // Walks header fields by index until both key and value are null; a null key alone, as for
        // the status line at index 0, does not end the loop.
        while (true) {
            headerLine = connection.getHeaderFieldKey(count);
            headerLineValue = connection.getHeaderField(count);
            if (headerLine != null && headerLine.equalsIgnoreCase("Date")) {
                serverResponseTimeStamp = headerLineValue;
                Logger.log("serverResponseTimeStamp = "
                        + serverResponseTimeStamp, 300);
            }

            if (headerLine == null && headerLineValue == null) {
                break;
            }

            count++;
        }

        return connection.getResponseCode();
    }

    /**
     * Returns the entire response body as a string, one newline after each
     * line.
     *
     * @return The response body
     */
    public final String readResponseBody() throws IOException {
        // Each line gets a "\n" appended, so the result ends with a newline when the body is
        // non-empty; both readers are closed even if reading fails.
        InputStreamReader inStreamReader;
        inStreamReader = new InputStreamReader(connection.getInputStream(), "UTF-8");
        BufferedReader streamReader;
        streamReader = new BufferedReader(inStreamReader);
        StringBuffer buf;
        buf = new StringBuffer();

        String s;
        try {
            while ((s = streamReader.readLine()) != null) {
                buf.append(s);
                buf.append("\n");
            }
        } finally {
            inStreamReader.close();
            streamReader.close();
        }

        return buf.toString();
    }
}
