package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class remoteitems extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.remoteitems", this);
            // The sub table is loaded once per class and then shared by every instance.
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.example.remoteitems.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.objects.JFX _fx = null;
public String _path = "";
public String _msdkpath = "";
public b4j.example.xml2map _x2m = null;
public String _maven_link = "";
public boolean _include_beta = false;
public anywheresoftware.b4a.objects.collections.List _cachedavailableitems = null;
public b4j.example.httputils2service _httputils2service = null;
public b4j.example.main _main = null;
public b4j.example.avdmanager _avdmanager = null;
public String  _class_globals() throws Exception{
 //BA.debugLine="Private fx As JFX";
_fx = new anywheresoftware.b4j.objects.JFX();
 //BA.debugLine="Private path As String";
_path = "";
 //BA.debugLine="Private msdkpath As String";
_msdkpath = "";
 //BA.debugLine="Private x2m As xml2map";
_x2m = new b4j.example.xml2map();
 //BA.debugLine="Private maven_link As String = \"https://dl.google.c";
_maven_link = "https://dl.google.com/dl/android/maven2";
 //BA.debugLine="Private include_beta As Boolean = False";
_include_beta = __c.False;
 //BA.debugLine="Private cachedavailableitems As List";
_cachedavailableitems = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="End Sub";
return "";
}
/**
 * The full URL is maven_link + "/" + path. The returned job raises JobDone on this object, which
 * the Wait For callers consume.
 */
public b4j.example.httpjob  _download(String _path,boolean _logging) throws Exception{
b4j.example.httpjob _j = null;
 //BA.debugLine="Sub Download(path As String, logging As Boolean) As";
 //BA.debugLine="Dim j As HttpJob";
_j = new b4j.example.httpjob();
 //BA.debugLine="j.Initialize(\"\", Me)";
_j._initialize(ba,"",this);
 //BA.debugLine="j.Download(maven_link & \"/\" & path)";
_j._download(_maven_link+"/"+_path);
 //BA.debugLine="If logging Then Main.LogMessage(\"Download: \" & ma";
if (_logging) { 
_main._logmessage("Download: "+_maven_link+"/"+_path);};
 //BA.debugLine="Return j";
return _j;
}
public void  _downloadgroupindex(String _key,anywheresoftware.b4a.objects.collections.List _res) throws Exception{
ResumableSub_DownloadGroupIndex rsub = new ResumableSub_DownloadGroupIndex(this,_key,_res);
rsub.resume(ba, null);
}
public static class ResumableSub_DownloadGroupIndex extends BA.ResumableSub {
public ResumableSub_DownloadGroupIndex(b4j.example.remoteitems parent,String _key,anywheresoftware.b4a.objects.collections.List _res) {
this.parent = parent;
this._key = _key;
this._res = _res;
}
b4j.example.remoteitems parent;
String _key;
anywheresoftware.b4a.objects.collections.List _res;
b4j.example.httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _component = "";
anywheresoftware.b4a.objects.collections.Map _componentmap = null;
anywheresoftware.b4a.objects.collections.Map _attributes = null;
String _versions = "";
String[] _vers = null;
String _version = "";
int _i = 0;
int step11;
int limit11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
//C
this.state = 1;
 //BA.debugLine="Wait For (Download(key.Replace(\".\", \"/\") & \"/grou";
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, (Object)(parent._download(_key.replace(".","/")+"/group-index.xml",parent.__c.False)));
this.state = 22;
return;
case 22:
//C
this.state = 1;
// result[0] is the HttpJob passed with the JobDone event.
_j = (b4j.example.httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 21;
if (_j._success) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Dim m As Map = x2m.parse(j.GetString)";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._x2m._parse(_j._getstring());
 //BA.debugLine="m = m.Get(key)";
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)(_key))));
 //BA.debugLine="For Each component As String In m.keys";
if (true) break;

case 4:
//for
this.state = 20;
group5 = _m.Keys();
index5 = 0;
groupLen5 = group5.getSize();
this.state = 23;
if (true) break;

case 6:
//C
this.state = 7;
 //BA.debugLine="Dim componentmap As Map = m.Get(component)";
_componentmap = new anywheresoftware.b4a.objects.collections.Map();
_componentmap.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)(_component))));
 //BA.debugLine="Dim attributes As Map = componentmap.Get(\"Attrib";
_attributes = new anywheresoftware.b4a.objects.collections.Map();
_attributes.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_componentmap.Get((Object)("Attributes"))));
 //BA.debugLine="Dim versions As String = attributes.Get(\"version";
_versions = BA.ObjectToString(_attributes.Get((Object)("versions")));
 //BA.debugLine="Dim vers() As String = Regex.Split(\",\", versions";
_vers = parent.__c.Regex.Split(",",_versions);
 //BA.debugLine="Dim version As String = \"\"";
_version = "";
 //BA.debugLine="For i = vers.Length - 1 To 0 Step - 1";
if (true) break;

case 7:
//for
this.state = 14;
// Scans the comma-separated versions from last to first. For "1.0.0,1.1.0,1.2.0-beta01" it picks
// "1.1.0" unless beta is allowed.
step11 = -1;
limit11 = (int) (0);
_i = (int) (_vers.length-1) ;
this.state = 25;
if (true) break;

case 9:
//C
this.state = 10;
 //BA.debugLine="If include_beta = False And vers(i).Contains(\"-\")";
if (true) break;

case 10:
//if
this.state = 13;
// With include_beta False, versions containing "-" are skipped. With it True, the first one
// checked, the last in the list, is taken.
if (!(parent._include_beta==parent.__c.False && _vers[_i].contains("-"))) { 
this.state = 12;
}if (true) break;

case 12:
//C
this.state = 13;
 //BA.debugLine="version = vers(i)";
_version = _vers[_i];
 //BA.debugLine="Exit";
this.state = 14;
if (true) break;

case 13:
//for
this.state = 26;
;
 //BA.debugLine="If version = \"\" Then version = vers(vers.Length - 1";
if (true) break;

case 14:
//if
this.state = 19;
if (_version.equals("")) { 
this.state = 16;
}if (true) break;

case 16:
//C
this.state = 19;
// If every version contains "-", it falls back to the last listed one.
_version = _vers[_vers.length-1];
 //BA.debugLine="res.Add(sdkitemfromkeyandversion(key & \":\" & compo";
if (true) break;

case 19:
//C
this.state = 24;
// The item key is "group:component", the form DownloadItem splits on ":".
_res.Add((Object)(parent._sdkitemfromkeyandversion(_key+":"+_component,_version)));
 if (true) break;

case 20:
//C
this.state = 21;
;
 if (true) break;

case 21:
//C
this.state = -1;
;
 //BA.debugLine="CallSubDelayed(Me, \"GroupIndexComplete\")";
parent.__c.CallSubDelayed(ba,parent,"GroupIndexComplete");
 //BA.debugLine="End Sub";
if (true) break;

case 23:
//for
this.state = 20;
if (groupLen5>index5){
_component = BA.ObjectToString(group5.Get(index5));this.state=6;}
if (true) break;

case 24:
//C
this.state = 23;
index5++;
 if (true) break;

case 25:
//C
this.state = 14;
if (step11 > 0 && _i <= limit11 || step11 < 0 && _i >= limit11) this.state = 9;
if (true) break;

case 26:
//C
this.state = 25;
_i = _i + step11 ;
if (true) break;
}
    }
}
anywheresoftware.b4a.BA.IterableList group5;
int index5;
int groupLen5;

}
/**
 * The body is empty. JobDone is consumed by the Wait For calls in the resumable subs.
 */
public void  _jobdone(b4j.example.httpjob _j) throws Exception{
 //BA.debugLine="Sub Jobdone (j As HttpJob)";
 //BA.debugLine="End Sub";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _downloaditem(b4j.example.main._sdkitem _si) throws Exception{
ResumableSub_DownloadItem rsub = new ResumableSub_DownloadItem(this,_si);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadItem extends BA.ResumableSub {
public ResumableSub_DownloadItem(b4j.example.remoteitems parent,b4j.example.main._sdkitem _si) {
this.parent = parent;
this._si = _si;
}
b4j.example.remoteitems parent;
b4j.example.main._sdkitem _si;
String[] _parts = null;
String _groupid = "";
String _artifactid = "";
String _uripath = "";
String _targetfolder = "";
String _filenamewithoutextension = "";
b4j.example.httpjob _j = null;
String _pom = "";
String _jarextension = "";
anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return; }
case 0:
//C
this.state = 1;
 //BA.debugLine="Dim parts() As String = Regex.Split(\":\", si.Key)";
_parts = parent.__c.Regex.Split(":",_si.Key);
 //BA.debugLine="Dim groupid As String = parts(0)";
_groupid = _parts[(int) (0)];
 //BA.debugLine="Dim artifactid As String = parts(1)";
_artifactid = _parts[(int) (1)];
 //BA.debugLine="Dim uripath As String = groupid.Replace(\".\", \"/\"";
_uripath = _groupid.replace(".","/")+"/"+_artifactid;
 //BA.debugLine="Dim targetfolder As String = File.Combine(path, u";
_targetfolder = parent.__c.File.Combine(parent._path,_uripath+"\\"+_si.version);
 //BA.debugLine="File.MakeDir(targetfolder, \"\")";
parent.__c.File.MakeDir(_targetfolder,"");
 //BA.debugLine="Dim filenamewithoutextension As String = artifacti";
_filenamewithoutextension = ""+parent.__c.SmartStringFormatter("",(Object)(_artifactid))+"-"+parent.__c.SmartStringFormatter("",(Object)(_si.version))+"";
 //BA.debugLine="Dim j As HttpJob = Wait For (Download(uripath & \"/";
parent.__c.WaitFor("jobdone", ba, this, (Object)(parent._download(""+parent.__c.SmartStringFormatter("",(Object)(_uripath))+"/"+parent.__c.SmartStringFormatter("",(Object)(_si.version))+"/"+parent.__c.SmartStringFormatter("",(Object)(_filenamewithoutextension))+".pom",parent.__c.True)));
this.state = 19;
return;
case 19:
//C
this.state = 1;
_j = (b4j.example.httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 1:
//if
this.state = 18;
if (_j._success) { 
this.state = 3;
}else {
this.state = 17;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Dim pom As String = j.GetString";
_pom = _j._getstring();
 //BA.debugLine="Dim jarextension As String = \"\"";
_jarextension = "";
 //BA.debugLine="If pom.Contains(\"<packaging>aar</packaging>\") The";
if (true) break;

case 4:
//if
this.state = 9;
// The packaging tag decides whether the artifact is fetched as .aar or, in every other case, as
// .jar.
if (_pom.contains("<packaging>aar</packaging>")) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
//C
this.state = 9;
_jarextension = "aar";
 if (true) break;

case 8:
//C
this.state = 9;
_jarextension = "jar";
 if (true) break;

case 9:
//C
this.state = 10;
;
 //BA.debugLine="File.WriteString(targetfolder, filenamewithoutext";
parent.__c.File.WriteString(_targetfolder,_filenamewithoutextension+".pom",_pom);
 //BA.debugLine="j = Wait For (Download(uripath & \"/\" & si.version";
parent.__c.WaitFor("jobdone", ba, this, (Object)(parent._download(""+parent.__c.SmartStringFormatter("",(Object)(_uripath))+"/"+parent.__c.SmartStringFormatter("",(Object)(_si.version))+"/"+parent.__c.SmartStringFormatter("",(Object)(_filenamewithoutextension))+"."+parent.__c.SmartStringFormatter("",(Object)(_jarextension))+"",parent.__c.True)));
this.state = 20;
return;
case 20:
//C
this.state = 10;
_j = (b4j.example.httpjob) result[0];
;
 //BA.debugLine="If j.Success Then";
if (true) break;

case 10:
//if
this.state = 15;
if (_j._success) { 
this.state = 12;
}else {
this.state = 14;
}if (true) break;

case 12:
//C
this.state = 15;
 //BA.debugLine="Dim out As OutputStream = File.OpenOutput(targetf";
_out = new anywheresoftware.b4a.objects.streams.File.OutputStreamWrapper();
// Append is False, so an existing artifact file is overwritten.
_out = parent.__c.File.OpenOutput(_targetfolder,_filenamewithoutextension+"."+_jarextension,parent.__c.False);
 //BA.debugLine="File.Copy2(j.GetInputStream, out)";
parent.__c.File.Copy2((java.io.InputStream)(_j._getinputstream().getObject()),(java.io.OutputStream)(_out.getObject()));
 //BA.debugLine="out.Close";
_out.Close();
 //BA.debugLine="Main.LogMessage(si.description & \" downloaded suc";
parent._main._logmessage(""+parent.__c.SmartStringFormatter("",(Object)(_si.description))+" downloaded successfully.");
 //BA.debugLine="Return True";
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 14:
//C
this.state = 15;
 //BA.debugLine="Main.LogMessage(j.ErrorMessage)";
parent._main._logmessage(_j._errormessage);
 if (true) break;

case 15:
//C
this.state = 18;
;
 if (true) break;

case 17:
//C
this.state = 18;
 //BA.debugLine="Main.LogMessage(j.ErrorMessage)";
parent._main._logmessage(_j._errormessage);
 if (true) break;

case 18:
//C
this.state = -1;
;
 //BA.debugLine="Return False";
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;
}
    }
}

}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _downloaditems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
ResumableSub_DownloadItems rsub = new ResumableSub_DownloadItems(this,_items);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_DownloadItems extends BA.ResumableSub {
public ResumableSub_DownloadItems(b4j.example.remoteitems parent,anywheresoftware.b4a.objects.collections.List _items) {
this.parent = parent;
this._items = _items;
}
b4j.example.remoteitems parent;
anywheresoftware.b4a.objects.collections.List _items;
anywheresoftware.b4a.objects.collections.Map _m = null;
b4j.example.main._sdkitem _si = null;
boolean _result = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return; }
case 0:
//C
this.state = 1;
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m = LoadInstalledComponents";
_m = parent._loadinstalledcomponents();
 //BA.debugLine="For Each si As sdkitem In items";
if (true) break;

case 1:
//for
this.state = 8;
group2 = _items;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 9;
if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Dim result As Boolean = Wait For (DownloadItem(s";
parent.__c.WaitFor("complete", ba, this, parent._downloaditem(_si).getObject());
this.state = 11;
return;
case 11:
//C
this.state = 4;
_result = (Boolean) result[0];
;
 //BA.debugLine="If result Then m.Put(si.Key, si.version)";
if (true) break;

case 4:
//if
this.state = 7;
// Failed items are left out of installed-components.txt.
if (_result) { 
this.state = 6;
}if (true) break;

case 6:
//C
this.state = 7;
_m.Put((Object)(_si.Key),(Object)(_si.version));
 if (true) break;

case 7:
//C
this.state = 10;
;
 if (true) break;

case 8:
//C
this.state = -1;
;
 //BA.debugLine="File.WriteMap(path, \"installed-components.txt\", m)";
parent.__c.File.WriteMap(parent._path,"installed-components.txt",_m);
 //BA.debugLine="Return True";
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 9:
//for
this.state = 8;
if (groupLen2>index2){
_si = (b4j.example.main._sdkitem) group2.Get(index2);this.state=3;}
if (true) break;

case 10:
//C
this.state = 9;
index2++;
 if (true) break;
}
    }
}
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

}
public void  _complete(boolean _result) throws Exception{
 //BA.debugLine="Sub Complete (result As Boolean)";
 //BA.debugLine="End Sub";
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _findavailableitems(boolean _nocache) throws Exception{
ResumableSub_FindAvailableItems rsub = new ResumableSub_FindAvailableItems(this,_nocache);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_FindAvailableItems extends BA.ResumableSub {
public ResumableSub_FindAvailableItems(b4j.example.remoteitems parent,boolean _nocache) {
this.parent = parent;
this._nocache = _nocache;
}
b4j.example.remoteitems parent;
boolean _nocache;
b4j.example.httpjob _j = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
String _key = "";
int _i = 0;
int step12;
int limit12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
parent.__c.ReturnFromResumableSub(this,null);
return; }
case 0:
//C
this.state = 1;
 //BA.debugLine="If nocache = False And cachedavailableitems.Size";
if (true) break;

case 1:
//if
this.state = 4;
// The cache counts as valid only when non-empty, so an earlier empty result never short-circuits a
// later call.
if (_nocache==parent.__c.False && parent._cachedavailableitems.getSize()>0) { 
this.state = 3;
}if (true) break;

case 3:
//C
this.state = 4;
 //BA.debugLine="Return cachedavailableitems";
parent.__c.ReturnFromResumableSub(this,parent._cachedavailableitems);
return;

case 4:
//C
this.state = 5;
;
 //BA.debugLine="Dim j As HttpJob = Wait For (Download(\"master-ind";
parent.__c.WaitFor("jobdone", ba, this, (Object)(parent._download("master-index.xml",parent.__c.True)));
this.state = 18;
return;
case 18:
//C
this.state = 5;
_j = (b4j.example.httpjob) result[0];
;
 //BA.debugLine="cachedavailableitems.Clear";
parent._cachedavailableitems.Clear();
 //BA.debugLine="If j.Success Then";
if (true) break;

case 5:
//if
this.state = 17;
if (_j._success) { 
this.state = 7;
}else {
this.state = 16;
}if (true) break;

case 7:
//C
this.state = 8;
 //BA.debugLine="Dim m As Map = x2m.parse(j.GetString)";
_m = new anywheresoftware.b4a.objects.collections.Map();
_m = parent._x2m._parse(_j._getstring());
 //BA.debugLine="m = m.Get(\"metadata\")";
_m.setObject((anywheresoftware.b4a.objects.collections.Map.MyMap)(_m.Get((Object)("metadata"))));
 //BA.debugLine="For Each key As String In m.Keys";
if (true) break;

case 8:
//for
this.state = 11;
group9 = _m.Keys();
index9 = 0;
groupLen9 = group9.getSize();
this.state = 19;
if (true) break;

case 10:
//C
this.state = 20;
 //BA.debugLine="DownloadGroupIndex(key, cachedavailableitems)";
parent._downloadgroupindex(_key,parent._cachedavailableitems);
 if (true) break;

case 11:
//for
this.state = 14;
step12 = 1;
limit12 = _m.getSize();
_i = 1 ;
this.state = 21;
if (true) break;

case 13:
//C
this.state = 22;
 //BA.debugLine="Wait For GroupIndexComplete";
parent.__c.WaitFor("groupindexcomplete", ba, this, null);
this.state = 23;
return;
case 23:
//C
this.state = 22;
;
 if (true) break;

case 14:
//C
this.state = 17;
;
 if (true) break;

case 16:
//C
this.state = 17;
 //BA.debugLine="Main.LogMessage(\"error: \" & j.ErrorMessage)";
parent._main._logmessage("error: "+_j._errormessage);
 if (true) break;

case 17:
//C
this.state = -1;
;
 //BA.debugLine="Return cachedavailableitems";
parent.__c.ReturnFromResumableSub(this,parent._cachedavailableitems);
return;

case 19:
//for
this.state = 11;
if (groupLen9>index9){
_key = BA.ObjectToString(group9.Get(index9));this.state=10;}
if (true) break;

case 20:
//C
this.state = 19;
index9++;
 if (true) break;

case 21:
//C
this.state = 14;
// Waits once per group key, pairing with the single GroupIndexComplete each DownloadGroupIndex
// raises whether or not its download succeeded; an empty metadata map gives a limit of 0 and no
// waits.
if (step12 > 0 && _i <= limit12 || step12 < 0 && _i >= limit12) this.state = 13;
if (true) break;

case 22:
//C
this.state = 21;
_i = _i + step12 ;
if (true) break;
}
    }
}
anywheresoftware.b4a.BA.IterableList group9;
int index9;
int groupLen9;

}
/**
 * The body is empty. The event is consumed by the Wait For in FindAvailableItems.
 */
public void  _groupindexcomplete() throws Exception{
 //BA.debugLine="Sub GroupIndexComplete";
 //BA.debugLine="End Sub";
}
public anywheresoftware.b4a.objects.collections.List  _findinstalleditems() throws Exception{
// Builds items only from installed-components.txt, so a missing file gives an empty list.
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.List _res = null;
String _key = "";
String _version = "";
anywheresoftware.b4a.BA.IterableList group5 = null;
int index5 = 0;
int groupLen5 = 0;
 //BA.debugLine="Public Sub FindInstalledItems As List";
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="m = LoadInstalledComponents";
_m = _loadinstalledcomponents();
 //BA.debugLine="Dim res As List";
_res = new anywheresoftware.b4a.objects.collections.List();
 //BA.debugLine="res.Initialize";
_res.Initialize();
 //BA.debugLine="For Each key As String In m.Keys";
group5 = _m.Keys();
index5 = 0;
groupLen5 = group5.getSize();
for (; index5 < groupLen5; index5++) {
_key = BA.ObjectToString(group5.Get(index5));
 //BA.debugLine="Dim version As String = m.Get(key)";
_version = BA.ObjectToString(_m.Get((Object)(_key)));
 //BA.debugLine="res.Add(sdkitemfromkeyandversion(key, version))";
_res.Add((Object)(_sdkitemfromkeyandversion(_key,_version)));
 }
;
 //BA.debugLine="Return res";
if (true) return _res;
 //BA.debugLine="End Sub";
return null;
}
/**
 * The cache list must be initialized here before setpath or FindAvailableItems clear or size it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
 //BA.debugLine="Public Sub Initialize";
 //BA.debugLine="x2m.Initialize";
_x2m._initialize(ba);
 //BA.debugLine="cachedavailableitems.Initialize";
_cachedavailableitems.Initialize();
 //BA.debugLine="End Sub";
return "";
}
public anywheresoftware.b4a.objects.collections.Map  _loadinstalledcomponents() throws Exception{
anywheresoftware.b4a.objects.collections.Map _m = null;
 //BA.debugLine="Public Sub LoadInstalledComponents As Map";
 //BA.debugLine="Dim m As Map";
_m = new anywheresoftware.b4a.objects.collections.Map();
 //BA.debugLine="If File.Exists(path, \"installed-components.txt\") T";
if (__c.File.Exists(_path,"installed-components.txt")) { 
 //BA.debugLine="m = File.ReadMap(path, \"installed-components.txt\"";
_m = __c.File.ReadMap(_path,"installed-components.txt");
 }else {
 //BA.debugLine="m.Initialize";
_m.Initialize();
 };
 //BA.debugLine="Return m";
if (true) return _m;
 //BA.debugLine="End Sub";
return null;
}
/**
 * Every item built here is marked as Google Maven, and its description is the key plus " (Google
 * Maven)".
 */
public b4j.example.main._sdkitem  _sdkitemfromkeyandversion(String _key,String _version) throws Exception{
b4j.example.main._sdkitem _si = null;
 //BA.debugLine="Private Sub sdkitemfromkeyandversion(Key As String,";
 //BA.debugLine="Dim si As sdkitem";
_si = new b4j.example.main._sdkitem();
 //BA.debugLine="si.Initialize";
_si.Initialize();
 //BA.debugLine="si.Key = key";
_si.Key = _key;
 //BA.debugLine="si.version = version";
_si.version = _version;
 //BA.debugLine="si.GoogleMaven = True";
_si.GoogleMaven = __c.True;
 //BA.debugLine="si.description = si.Key & \" (Google Maven)\"";
_si.description = _si.Key+" (Google Maven)";
 //BA.debugLine="Return si";
if (true) return _si;
 //BA.debugLine="End Sub";
return null;
}
public String  _setpath(String _newsdkpath) throws Exception{
 //BA.debugLine="Public Sub setpath(msdkpath As String)";
 //BA.debugLine="If msdkpath <> Me.msdkpath Then";
if (_newsdkpath.equals(_msdkpath)==__c.False) { 
 //BA.debugLine="path = File.Combine(File.GetFileParent(msdkpath),";
_path = __c.File.Combine(__c.File.GetFileParent(_newsdkpath),"..\\..\\extras\\b4a_remote");
 //BA.debugLine="If File.Exists(path, \"\") = False Then File.MakeDi";
if (__c.File.Exists(_path,"")==__c.False) { 
__c.File.MakeDir(_path,"");};
 //BA.debugLine="Me.msdkpath = msdkpath";
_msdkpath = _newsdkpath;
 //BA.debugLine="cachedavailableitems.Clear";
_cachedavailableitems.Clear();
 };
 //BA.debugLine="End Sub";
return "";
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// The sender is recorded, but no sub is ever dispatched from here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
