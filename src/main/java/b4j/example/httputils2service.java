/*
 * Runs jobs in the background. `_submitjob` starts one new thread per job, which runs `_runjob`.
 * `_runjob` opens the job's link, fills the job's `_success`, `_errormessage` and `_response`, and
 * then posts CompleteJob back to this module. `_completejob` then calls the job's `_complete`,
 * which raises JobDone on the job's target. All of this runs after the fields are set.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class httputils2service extends Object{
    public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.httputils2service", null);

    static {
        // Loads the sub table when the class loads, so the posted CompleteJob can be found by
        // name.
        ba.loadHtSubs(httputils2service.class);
    }

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;

    public static String  _process_globals() throws Exception{
return "";
}
/**
 * Runs the job's request on its own thread. http, https and file links are read with the JDK's
 * URL connections.
 */
public static String  _submitjob(final b4j.example.httpjob _job) throws Exception{
new Thread(new Runnable() {
    public void run() {
        _runjob(_job);
    }
}).start();
return "";
}
public static void  _runjob(b4j.example.httpjob _job) {
java.net.URLConnection _connection = null;
try {
_connection = new java.net.URL(_job._link).openConnection();
// Only a status below 300 counts as a success. Redirects are followed by the connection itself.
if (_connection instanceof java.net.HttpURLConnection && ((java.net.HttpURLConnection) _connection).getResponseCode()>=300) { 
_job._success = false;
_job._errormessage = ((java.net.HttpURLConnection) _connection).getResponseMessage()+" ("+((java.net.HttpURLConnection) _connection).getResponseCode()+"): "+_job._link;
 }else {
try (java.io.InputStream _in = _connection.getInputStream()) {
// Reads the whole body into memory at once; the try block closes the stream.
_job._response = _in.readAllBytes();
}
_job._success = true;
 };
} catch (java.io.IOException _e) {
_job._success = false;
// Bad links, failed connections and read errors all end here, with the exception's text as the
// message.
_job._errormessage = _e.toString();
}
// Runs in every case that reaches here, success or failure, so the job's target always gets
// JobDone unless some other exception ends the thread first.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,httputils2service.getObject(),"CompleteJob",(Object)(_job));
}
public static String  _completejob(b4j.example.httpjob _job) throws Exception{
_job._complete();
return "";
}
}
