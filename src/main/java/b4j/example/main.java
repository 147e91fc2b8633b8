/*
 * Main window of a tool for Android SDK packages. `_appstart` reads settings.txt and sets up
 * `remoteitems` from it, then calls `_loadinstalleditems`. That sub runs sdkmanager.bat --list,
 * parses its "Installed packages:" table into `_sdkitem` values, adds the items `remoteitems`
 * reports as installed, and shows them. The Google Maven button lists available items from
 * `remoteitems`. The Download button sends the selected Maven items to `remoteitems` and then
 * reloads. `_shownitems` always holds the items in the order of the list's rows, so selected
 * indices map back to items. Each ResumableSub class is a state machine that returns at each Wait
 * For and is resumed with the awaited result.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class main extends Object{
    public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.main", null);

    static {
        ba.loadHtSubs(main.class);
    }

    public static void main(String[] args) {
        anywheresoftware.b4j.objects.FxBA.launch(main.class, args);
    }

    public static void initializeProcessGlobals() throws Exception {
        main._process_globals();
        avdmanager._process_globals();
        httputils2service._process_globals();
    }

    /**
     * One installed or available package. Key is the sdkmanager path, such as
     * "platforms;android-28", or "group:component" for Google Maven items.
     */
    public static class _sdkitem {
        public boolean IsInitialized;
        public String Key;
        public String AndroidVersion;
        public String version;
        public String description;
        public boolean GoogleMaven;

        /**
         * Strings start empty, not null, so `_isinstalled` can call `equals` on `Key` and
         * `version` of any initialized item.
         */
        public void Initialize() {
            IsInitialized = true;
            Key = "";
            AndroidVersion = "";
            version = "";
            description = "";
            GoogleMaven = false;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4j.objects.Form _mainform = null;
    public static anywheresoftware.b4j.objects.SplitPaneWrapper _splitpane1 = null;
    public static anywheresoftware.b4j.objects.ListViewWrapper _lstitems = null;
    public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtlogs = null;
    public static anywheresoftware.b4a.objects.collections.List _installeditems = null;
    public static anywheresoftware.b4a.objects.collections.List _shownitems = null;
    public static String _sdkmanagerpath = "";
    public static b4j.example.remoteitems _remote = null;
    public static b4j.example.avdmanager _avdmanager = null;

    public static String  _appstart(anywheresoftware.b4j.objects.Form _form1,String[] _args) throws Exception{
anywheresoftware.b4a.objects.collections.Map _settings = null;
_mainform = _form1;
_mainform.getRootPane().LoadLayout(ba,"Main");
// The split pane gets the Top and then the Bottom layout; a divider position of 0.7 gives the
// first pane 70% of the pane's size.
_splitpane1.LoadLayout(ba,"Top");
_splitpane1.LoadLayout(ba,"Bottom");
_splitpane1.setDividerPositions(new double[]{0.7});
// Several Google Maven items can be selected for one download.
_lstitems.setSelectionMode("MULTIPLE");
_mainform.Show();
// settings.txt: sdkmanager = full path of sdkmanager.bat, maven = optional repository link.
_settings = new anywheresoftware.b4a.objects.collections.Map();
_settings = anywheresoftware.b4a.keywords.Common.File.ReadMap(anywheresoftware.b4a.keywords.Common.File.getDirApp(),"settings.txt");
_sdkmanagerpath = BA.ObjectToString(_settings.Get((Object)("sdkmanager")));
_remote._initialize(ba);
// The maven link is changed only when settings.txt has a maven key; otherwise it stays as
// `_initialize` left it.
if (_settings.Get((Object)("maven"))!=null) { 
_remote._maven_link = BA.ObjectToString(_settings.Get((Object)("maven")));};
_remote._setpath(_sdkmanagerpath);
// Returns at the sub's first Wait For, so `_appstart` ends before the list is filled.
_loadinstalleditems();
return "";
}
public static String  _btnavdmanager_action() throws Exception{
avdmanager._show();
return "";
}
public static void  _btngooglemaven_action() throws Exception{
// The sub is created with a null parent; every field it reads through parent is static, so
// `parent._remote` reads main's own field.
ResumableSub_btnGoogleMaven_Action rsub = new ResumableSub_btnGoogleMaven_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnGoogleMaven_Action extends BA.ResumableSub {
    public ResumableSub_btnGoogleMaven_Action(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
anywheresoftware.b4a.objects.collections.List _items = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = -1;
// Returns here; the framework later calls resume with the "complete" values, and `result[0]` is
// the list of items to show.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._remote._findavailableitems(anywheresoftware.b4a.keywords.Common.False).getObject());
state = 1;
return;
case 1:
state = -1;
_items = (anywheresoftware.b4a.objects.collections.List) result[0];
// Replaces the shown rows with the available items, so later selections index into this list.
_showitems(_items);
break;
}
    }
}
}
public static void  _btndownload_action() throws Exception{
ResumableSub_btnDownload_Action rsub = new ResumableSub_btnDownload_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnDownload_Action extends BA.ResumableSub {
    public ResumableSub_btnDownload_Action(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
anywheresoftware.b4a.objects.collections.List _selected = null;
b4j.example.main._sdkitem _si = null;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_selected = new anywheresoftware.b4a.objects.collections.List();
_selected.Initialize();
group2 = parent._lstitems.getSelectedIndices();
groupLen2 = group2.getSize();
for (index2 = 0; index2 < groupLen2; index2++) {
// Each selected row index is looked up in `_shownitems`, which matches the rows because
// `_showitems` sets both together.
_si = (b4j.example.main._sdkitem)(parent._shownitems.Get((Integer)(group2.Get(index2))));
// Only Google Maven items are downloaded here.
if (_si.GoogleMaven) { 
_selected.Add((Object)(_si));};
}
break;

case 1:
state = 2;
// With no Maven item selected the sub ends here, and nothing is reloaded. Otherwise it waits for
// the download, then state 3 leads to state 2, which reloads the installed list.
if (_selected.getSize()==0) { 
return;};
anywheresoftware.b4a.keywords.Common.WaitFor("complete", ba, this, parent._remote._downloaditems(_selected).getObject());
state = 3;
return;
case 3:
state = 2;
break;

case 2:
state = -1;
_loadinstalleditems();
break;
}
    }
}
}
public static String  _getbinfolder() throws Exception{
// For a sdkmanager path of C:\sdk\tools\bin\sdkmanager.bat, this gives C:\sdk\tools\bin.
return anywheresoftware.b4a.keywords.Common.File.GetFileParent(_sdkmanagerpath);
}
public static String  _getsdkrootfolder() throws Exception{
// The bin folder is <sdk root>\tools\bin.
return anywheresoftware.b4a.keywords.Common.File.GetFileParent(anywheresoftware.b4a.keywords.Common.File.GetFileParent(_getbinfolder()));
}
/**
 * Linear scan of the last loaded items. With `_checkversion` false, any item with the same `Key`
 * counts; with true, `version` must match as well.
 */
public static boolean  _isinstalled(b4j.example.main._sdkitem _item,boolean _checkversion) throws Exception{
b4j.example.main._sdkitem _installed = null;
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;
group1 = _installeditems;
groupLen1 = group1.getSize();
for (index1 = 0; index1 < groupLen1; index1++) {
_installed = (b4j.example.main._sdkitem)(group1.Get(index1));
if (_installed.Key.equals(_item.Key) && (anywheresoftware.b4a.keywords.Common.Not(_checkversion) || _installed.version.equals(_item.version))) { 
return anywheresoftware.b4a.keywords.Common.True;};
}
return anywheresoftware.b4a.keywords.Common.False;
}
public static void  _loadinstalleditems() throws Exception{
ResumableSub_LoadInstalledItems rsub = new ResumableSub_LoadInstalledItems(null);
rsub.resume(ba, null);
}
public static class ResumableSub_LoadInstalledItems extends BA.ResumableSub {
    public ResumableSub_LoadInstalledItems(b4j.example.main parent) {
this.parent = parent;
}
b4j.example.main parent;
anywheresoftware.b4j.objects.Shell _shl = null;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";
anywheresoftware.b4a.objects.collections.List _items = null;
boolean _intable = false;
String[] _fields = null;
b4j.example.main._sdkitem _si = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_shl = new anywheresoftware.b4j.objects.Shell();
// Runs through cmd /c with a relative batch name, which resolves because the working directory is
// set to the bin folder on the next line.
_shl.Initialize("shl","cmd",anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("/c"),(Object)("sdkmanager.bat"),(Object)("--list")}));
_shl.setWorkingDirectory(_getbinfolder());
_setenvironment(_shl);
// Gives the process a 60000 ms limit. The Wait For then resumes with success, exit code, stdout
// and stderr, in that order.
_shl.Run(ba,(long)(60000));
anywheresoftware.b4a.keywords.Common.WaitFor("shl_processcompleted", ba, this, (Object)(_shl));
state = 2;
return;
// State 2 stores the process results and loops into state 1, which parses them.
case 2:
state = 1;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
break;

case 1:
state = -1;
_items = new anywheresoftware.b4a.objects.collections.List();
_items.Initialize();
// On failure the merged output is logged, and the list still goes on with only the remote items.
if (anywheresoftware.b4a.keywords.Common.Not(_success) || _exitcode!=0) { 
_logmessage("Error: "+_mergeerrorandoutput(_stdout,_stderr));
 }else {
_intable = false;
// \R splits on CRLF, LF or CR, so Windows output yields clean lines.
for (String _line : anywheresoftware.b4a.keywords.Common.Regex.Split2("\\R",anywheresoftware.b4a.keywords.Common.Regex.MULTILINE,_stdout)) {
if (_line.trim().equals("Installed packages:")) { 
_intable = true;
 }else if(_intable) { 
// A blank line ends the table. The header and the "-------" rows are skipped.
if (_line.trim().length()==0) { 
break;};
// A row such as "platforms;android-28 | 6 | Android SDK Platform 28" gives the key, the version
// "6" and the description; a row with fewer than three fields is skipped.
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_line);
if (_fields.length<3 || _fields[(int) (0)].trim().equals("Path") || _fields[(int) (0)].trim().startsWith("-------")) { 
continue;};
_si = new b4j.example.main._sdkitem();
_si.Initialize();
_si.Key = _fields[(int) (0)].trim();
_si.version = _fields[(int) (1)].trim();
_si.description = _fields[(int) (2)].trim();
// For example, "platforms;android-28" gives "28".
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("android-(\\d+)",_si.Key);
if (_matcher.Find()) { 
_si.AndroidVersion = _matcher.Group((int) (1));};
_items.Add((Object)(_si));
 };
}
 };
// The remote items come after the sdkmanager items. `_installeditems` is replaced only here, once
// the whole list is built.
_items.AddAll(parent._remote._findinstalleditems());
parent._installeditems = _items;
_showitems(_items);
// The AVD Manager's platform choices exist only once its window has been opened.
if (parent._avdmanager._form.IsInitialized()) { 
parent._avdmanager._updateaftersdkmanagerisupdated();};
break;
}
    }
}
}
public static String  _logmessage(String _text) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(_text);
// Appends a line, then puts the caret at the end so the text area shows the newest line.
_txtlogs.setText(_txtlogs.getText()+_text+anywheresoftware.b4a.keywords.Common.CRLF);
_txtlogs.SetSelection(_txtlogs.getText().length(),_txtlogs.getText().length());
return "";
}
public static String  _mergeerrorandoutput(String _stdout,String _stderr) throws Exception{
// For an empty stdout and a stderr of "x", the CRLF is trimmed away and the result is "x".
return (_stdout+anywheresoftware.b4a.keywords.Common.CRLF+_stderr).trim();
}
public static String  _process_globals() throws Exception{
_mainform = new anywheresoftware.b4j.objects.Form();
_splitpane1 = new anywheresoftware.b4j.objects.SplitPaneWrapper();
_lstitems = new anywheresoftware.b4j.objects.ListViewWrapper();
_txtlogs = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
// Stays uninitialized until the installed items are loaded.
_installeditems = new anywheresoftware.b4a.objects.collections.List();
_shownitems = new anywheresoftware.b4a.objects.collections.List();
_sdkmanagerpath = "";
_remote = new b4j.example.remoteitems();
return "";
}
public static String  _setenvironment(anywheresoftware.b4j.objects.Shell _shl) throws Exception{
anywheresoftware.b4a.objects.collections.Map _env = null;
_env = new anywheresoftware.b4a.objects.collections.Map();
_env.Initialize();
// Passes the derived root, for example C:\sdk, to sdkmanager, so that it works on the same SDK the
// settings point to.
_env.Put((Object)("ANDROID_SDK_ROOT"),(Object)(_getsdkrootfolder()));
_shl.SetEnvironmentVariables(_env);
return "";
}
public static String  _showitems(anywheresoftware.b4a.objects.collections.List _items) throws Exception{
b4j.example.main._sdkitem _si = null;
int _i = 0;
// _shownitems keeps the items in the order of the list's rows.
_shownitems = _items;
_lstitems.getItems().Clear();
for (_i = 0; _i < _items.getSize(); _i++) {
_si = (b4j.example.main._sdkitem)(_items.Get(_i));
// Each row reads as description, " - ", version; for example, "Android SDK Platform 28 - 6".
_lstitems.getItems().Add((Object)(_si.description+" - "+_si.version));
}
return "";
}
}
