/*
 * Holds one download request and its result. `_initialize` stores the module that gets the result.
 * `_download` stores the link and hands the job to `httputils2service`. That service sets
 * `_success`, `_errormessage` and `_response` from its own thread. It then has `_complete` run,
 * which raises JobDone on the target. `_getstring` and `_getinputstream` read `_response`, so they
 * are meant for use once JobDone arrives.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Builds `ba` once per instance and loads the sub table only once for the class, so every
     * instance shares `htSubs`. It then runs `_class_globals`, reflectively in shell mode and
     * through `raiseEvent2` otherwise, which resets the result fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.httpjob", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.example.httpjob.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public boolean _success = false;
public String _errormessage = "";
public Object _target = null;
public String _link = "";
public byte[] _response = null;
public b4j.example.httputils2service _httputils2service = null;
public String  _class_globals() throws Exception{
_success = false;
_errormessage = "";
_link = "";
// An empty array rather than null, so `_getstring` gives "" and `_getinputstream` an empty stream
// for a job that failed before any body was read.
_response = new byte[0];
return "";
}
/**
 * JobDone is raised on the target when the request completes, with this job as the sender.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,String _name,Object _targetmodule) throws Exception{
// Must come first, because it resets the fields through `_class_globals`; `_target` is set only
// after that.
innerInitialize(_ba);
_target = _targetmodule;
return "";
}
public String  _download(String _url) throws Exception{
_link = _url;
// `_submitjob` is static, so the call is resolved by type and the field's value is never read. It
// returns at once; the result only reaches the target later, as JobDone.
_httputils2service._submitjob(this);
return "";
}
public String  _getstring() throws Exception{
return new String(_response, "UTF-8");
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
_in = new anywheresoftware.b4a.objects.streams.File.InputStreamWrapper();
_in.setObject(new java.io.ByteArrayInputStream(_response));
return _in;
}
/**
 * Called by HttpUtils2Service on the UI thread once Success, ErrorMessage and the response are set.
 */
public String  _complete() throws Exception{
// Posted rather than called, so JobDone reaches the target later through the message queue, with
// this job passed as the argument.
__c.CallSubDelayed2(ba,_target,"JobDone",this);
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender but handles no sub here; it always answers `SubNotFound`.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
