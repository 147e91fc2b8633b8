/*
 * Manages Android virtual devices from a JavaFX form. It runs avdmanager.bat through cmd to list
 * existing AVDs and device definitions, parses that text output into _avd and _devicedefinition
 * records, and lets the user create, start and delete AVDs. Show builds the form once and loads
 * screen presets from AVDScreens.txt. RefreshList then runs AVDList twice in sequence and rebuilds
 * the platform choices from main's installed items. The static lists _screens and _platforms stay
 * index-aligned with their combo boxes, so the selected combo index picks the matching record.
 * Shell runs resume through Wait For on shl_processcompleted, and SetBusy gates the refresh
 * button, the loading image and the output timer.
 */
package b4j.example;

import anywheresoftware.b4a.BA;

public class avdmanager extends Object{
    public static avdmanager mostCurrent = new avdmanager();
    /**
     * The BA context that every event sub, resumable sub, CallSub and Wait For in this class runs
     * against.
     */
    public static BA ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.avdmanager", null);

    static {
        // Registers this class's subs with ba so that events and CallSub calls by name resolve
        // here; this runs before any event can be raised.
        ba.loadHtSubs(avdmanager.class);
        if (ba.getClass().getName().endsWith("ShellBA")) {
            ba.raiseEvent2(null, true, "SHELL", false);
            ba.raiseEvent2(null, true, "CREATE", true, "b4j.example.avdmanager", ba);
        }
    }

    /**
     * Target class passed to CallSubNew3 and CallSubDelayed, so that named subs such as Parse_Item
     * and AVDList_Complete are looked up in this class.
     */
    public static Class<?> getObject() {
        return avdmanager.class;
    }

    /**
     * One AVD parsed by Parse_Item from "list avd" output. Name is later passed as the -avd and -n
     * argument, and Target is only displayed.
     */
    public static class _avd {
        public boolean IsInitialized;
        public String Name;
        public String Target;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Target = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One device definition parsed by Parse_DeviceItem. Id is passed as the numeric -d argument
     * when creating an AVD. btnCreateAVD_Action creates an instance without calling Initialize, so
     * IsInitialized stays false and marks "no match found".
     */
    public static class _devicedefinition {
        public boolean IsInitialized;
        public String Name;
        public int Id;

        public void Initialize() {
            IsInitialized = true;
            Name = "";
            Id = 0;
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * One line of AVDScreens.txt. DDName is matched as a prefix against device definition names,
     * Skin and Scale go into config.ini, and EmulatorName starts the new AVD's name.
     */
    public static class _avdscreen {
        public boolean IsInitialized;
        public String ScreenName;
        public String Skin;
        public String Scale;
        public String DDName;
        public String EmulatorName;

        public void Initialize() {
            IsInitialized = true;
            ScreenName = "";
            Skin = "";
            Scale = "";
            DDName = "";
            EmulatorName = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    /**
     * Version and system image ABI of one platform offered in _cmbplatform, built by
     * CreatePlatformData.
     */
    public static class _platformdata {
        public boolean IsInitialized;
        public String Version;
        public String ABI;

        public void Initialize() {
            IsInitialized = true;
            Version = "";
            ABI = "";
        }

        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }

    public static anywheresoftware.b4a.keywords.Common __c = null;
    public static anywheresoftware.b4j.objects.JFX _fx = null;
    public static anywheresoftware.b4j.objects.ImageViewWrapper _imgloading = null;
    public static anywheresoftware.b4j.objects.ButtonWrapper _btnrefresh = null;
    public static anywheresoftware.b4a.objects.Timer _outputtimer = null;
    /**
     * Holds _avdscreen records in the same order as the _cmbscreensize items, so a selected index
     * reads the matching record.
     */
    public static anywheresoftware.b4a.objects.collections.List _screens = null;
    public static anywheresoftware.b4a.objects.collections.List _avds = null;
    public static anywheresoftware.b4a.objects.collections.List _devices = null;
    public static anywheresoftware.b4j.objects.Form _form = null;
    /**
     * These row views are rebound each time the AVDListItem layout is loaded, so they refer only
     * to the most recently built list row.
     */
    public static anywheresoftware.b4j.objects.LabelWrapper _lblname = null;
    public static anywheresoftware.b4j.objects.LabelWrapper _lbltarget = null;
    public static anywheresoftware.b4j.objects.ButtonWrapper _btnstart = null;
    public static anywheresoftware.b4j.objects.ComboBoxWrapper _cmbplatform = null;
    /**
     * Holds _platformdata records in the same order as the _cmbplatform items;
     * UpdateAfterSdkManagerIsUpdated adds to both together.
     */
    public static anywheresoftware.b4a.objects.collections.List _platforms = null;
    /**
     * Replaced on every create; OutputTimer_Tick reads this shell's output while busy.
     */
    public static anywheresoftware.b4j.objects.Shell _createavdshell = null;
    public static anywheresoftware.b4j.objects.SplitPaneWrapper _splitpane1 = null;
    public static anywheresoftware.b4j.objects.ListViewWrapper _lstitems = null;
    public static anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper _txtlogs = null;
    /**
     * Length of the output last copied into _txtlogs; the text area is rewritten only when this
     * length changes.
     */
    public static int _prevoutputlength = 0;
    public static anywheresoftware.b4j.objects.ButtonWrapper _btndelete = null;
    public static anywheresoftware.b4j.objects.ComboBoxWrapper _cmbscreensize = null;
    public static anywheresoftware.b4j.objects.B4XViewWrapper.XUI _xui = null;
    public static b4j.example.httputils2service _httputils2service = null;
    public static b4j.example.main _main = null;

    /**
     * Example: "30" becomes "android-30".
     */
    public static String  _addandroidtoversion(String _version) throws Exception{
        return ("android-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_version))+"");
    }

    /**
     * Builds one list row. LoadLayout rebinds the shared _lblname, _lbltarget, _btnstart and
     * _btndelete to this row's views, so they must be filled before the next row is loaded. The
     * buttons' tags carry the _avd, which btnStart_Action and btnDelete_Action read back through
     * Sender.
     */
    public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper  _avditemtolistitem(b4j.example.avdmanager._avd _avd1) throws Exception{
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _p = null;
        _p = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
        _p = _createpaneforlistitem();
        _p.LoadLayout(ba,"AVDListItem");
        _lblname.setText(_avd1.Name);
        _lbltarget.setText(_avd1.Target);
        _btnstart.setTag(_avd1);
        _btndelete.setTag(_avd1);
        return _p;
    }

    /**
     * Runs "list <command>" and fills _targetlist, which the caller must have initialized. It
     * signals AVDList_Complete when done, on error as well as on success, so the caller's Wait For
     * always resumes.
     */
    public static void  _avdlist(String _command,anywheresoftware.b4a.objects.collections.List _targetlist,String _parsersub) throws Exception{
ResumableSub_AVDList rsub = new ResumableSub_AVDList(null,_command,_targetlist,_parsersub);
rsub.resume(ba, null);
}
public static class ResumableSub_AVDList extends BA.ResumableSub {
    public ResumableSub_AVDList(b4j.example.avdmanager parent,String _command,anywheresoftware.b4a.objects.collections.List _targetlist,String _parsersub) {
this.parent = parent;
this._command = _command;
this._targetlist = _targetlist;
this._parsersub = _parsersub;
}
b4j.example.avdmanager parent;
String _command;
anywheresoftware.b4a.objects.collections.List _targetlist;
String _parsersub;
anywheresoftware.b4j.objects.Shell _s = null;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";
String[] _lines = null;
int[] _index = null;
boolean _inavailable = false;
String _line = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
// The full command line becomes cmd /c avdmanager.bat -v list <command>, with a 60 second timeout.
_s = _createavdmanagerexec(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("list"),(Object)(_command)}));
_s.Run(ba,(long)(60000));
anywheresoftware.b4a.keywords.Common.WaitFor("shl_processcompleted", ba, this, (Object)(_s));
state = 23;
return;
case 23:
state = 1;
// Wait For resumes here with the shl_ProcessCompleted parameters in order: success, exit code,
// stdout, stderr.
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
break;

case 1:
state = 22;
// A failed run shows the error and jumps to the final state, so sorting and the completion event
// still happen and RefreshList never stalls.
if (anywheresoftware.b4a.keywords.Common.Not(_success) || _exitcode!=0) { 
state = 3;
}else {
state = 5;
}
break;

case 3:
state = 22;
_showmessage("Error: "+parent._main._mergeerrorandoutput(_stdout,_stderr));
break;

case 5:
state = 6;
// \R splits on any line break, so CRLF output from cmd gives clean lines.
_lines = anywheresoftware.b4a.keywords.Common.Regex.Split2("\\R",anywheresoftware.b4a.keywords.Common.Regex.MULTILINE,_stdout);
// a one element array so that the parser subs can advance the shared position
_index = new int[(int) (1)];
_inavailable = false;
break;

case 6:
state = 21;
if (_index[(int) (0)]<_lines.length) {
state = 8;
}
break;

case 8:
state = 9;
_line = _lines[_index[(int) (0)]];
break;

case 9:
state = 20;
// Lines before the first line starting with "Available" are ignored; that header switches parsing
// on for the lines after it.
if (_line.startsWith("Available")) { 
state = 11;
}else if(_inavailable) { 
state = 13;
}
break;

case 11:
state = 20;
_inavailable = anywheresoftware.b4a.keywords.Common.True;
break;

case 13:
state = 14;
break;

case 14:
state = 19;
// A blank line after the header ends the section and the loop, and lines of dashes between items
// are skipped.
if (_line.trim().length()==0) { 
state = 16;
}else if(_line.startsWith("-----")==false) { 
state = 18;
}
break;

case 16:
state = 19;
state = 21;
break;

case 18:
state = 19;
// Calls Parse_Item or Parse_DeviceItem by name with the shared index and all lines. The parser
// consumes every line of one item, leaves the index on that item's last line, and returns the
// record that is appended.
_targetlist.Add(anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,avdmanager.getObject(),_parsersub,(Object)(_index),(Object)(_lines)));
break;

case 19:
state = 20;
break;

case 20:
state = 6;
_index[(int) (0)] = (int) (_index[(int) (0)]+1);
break;

case 21:
state = 22;
break;

case 22:
state = -1;
// Sorted ascending by Name, so FillList shows AVDs alphabetically and the device search in
// btnCreateAVD_Action walks definitions in name order.
_targetlist.SortType("Name",anywheresoftware.b4a.keywords.Common.True);
// Posted through the message queue rather than called directly, so the waiting caller is resumed
// as a separate event.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,avdmanager.getObject(),"AVDList_Complete");
break;

            }
        }
    }
}
// Declared so that Wait For can resume on the shell's completion event.
public static void  _shl_processcompleted(boolean _success,int _exitcode,String _stdout,String _stderr) throws Exception{
}
/**
 * Creates an AVD from the selected screen preset and platform, then patches its config.ini. The
 * early returns for missing input happen before the busy state is set.
 */
public static void  _btncreateavd_action() throws Exception{
ResumableSub_btnCreateAVD_Action rsub = new ResumableSub_btnCreateAVD_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnCreateAVD_Action extends BA.ResumableSub {
    public ResumableSub_btnCreateAVD_Action(b4j.example.avdmanager parent) {
this.parent = parent;
}
b4j.example.avdmanager parent;
b4j.example.avdmanager._platformdata _pd = null;
b4j.example.avdmanager._avdscreen _screen = null;
String _emulatorname = "";
String _targetpath = "";
String _image = "";
b4j.example.avdmanager._devicedefinition _dd = null;
b4j.example.avdmanager._devicedefinition _device = null;
anywheresoftware.b4a.objects.collections.List _args = null;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";
String _configfile = "";
String _skin = "";
anywheresoftware.b4a.objects.collections.Map _config = null;
anywheresoftware.b4a.BA.IterableList group12;
int index12;
int groupLen12;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
break;

case 1:
state = 4;
// An index of -1 means nothing is selected in that combo box.
if (parent._cmbscreensize.getSelectedIndex()==-1 || parent._cmbplatform.getSelectedIndex()==-1) { 
state = 3;
}
break;

case 3:
state = 4;
_showmessage("Please fill all fields.");
return;

case 4:
state = 5;
_pd = (b4j.example.avdmanager._platformdata)(parent._platforms.Get(parent._cmbplatform.getSelectedIndex()));
_screen = (b4j.example.avdmanager._avdscreen)(parent._screens.Get(parent._cmbscreensize.getSelectedIndex()));
// Example: EmulatorName "Phone", Version "30" and ABI "default" give "Phone_Platform_30_default".
_emulatorname = ""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_screen.EmulatorName))+"_Platform_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pd.Version))+"_"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pd.ABI))+"";
// The folder is created up front under the SDK root and is passed to avdmanager with -p.
_targetpath = anywheresoftware.b4a.keywords.Common.File.Combine(parent._main._getsdkrootfolder(),"B4AEmulator\\"+_emulatorname);
anywheresoftware.b4a.keywords.Common.File.MakeDir("",_targetpath);
// Example: "system-images;android-30;default;x86".
_image = "system-images;android-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pd.Version))+";"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_pd.ABI))+";x86";
_dd = new b4j.example.avdmanager._devicedefinition();
break;

case 5:
state = 12;
// Linear search for the first definition whose Name starts with the screen's DDName. Because
// _devices was sorted by Name, the alphabetically first prefix match wins.
group12 = parent._devices;
index12 = 0;
groupLen12 = group12.getSize();
state = 22;
break;

case 22:
state = 12;
if (index12 < groupLen12) {
state = 7;
_device = (b4j.example.avdmanager._devicedefinition)(group12.Get(index12));
}
break;

case 7:
state = 8;
break;

case 8:
state = 11;
if (_device.Name.startsWith(_screen.DDName)) { 
state = 10;
}
break;

case 10:
state = 11;
_dd = _device;
// Jumps straight to the check after the loop, ending the search at the first match.
state = 12;
break;

case 11:
state = 23;
break;

case 23:
state = 22;
index12++;
break;

case 12:
state = 15;
if (_dd.IsInitialized==anywheresoftware.b4a.keywords.Common.False) { 
state = 14;
}
break;

case 14:
state = 15;
_showmessage("Device definition not found: "+_screen.ScreenName);
return;

case 15:
state = 16;
_args = new anywheresoftware.b4a.objects.collections.List();
// The numeric Id found above goes after -d, and the ABI is sent as "<abi>/x86", matching the
// system image path built earlier.
_args = anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"create","avd","-n",_emulatorname,"-k",_image,"-f","-c","256M","-d",BA.NumberToString(_dd.Id),"-p",_targetpath,"--abi",_pd.ABI+"/x86"});
_setbusy(anywheresoftware.b4a.keywords.Common.True);
parent._createavdshell = _createavdmanagerexec(_args);
// Runs without a timeout. The shell is kept in a field so OutputTimer_Tick can stream its output
// into the log area while busy.
parent._createavdshell.Run(ba,(long)(-1));
anywheresoftware.b4a.keywords.Common.WaitFor("shl_processcompleted", ba, this, (Object)(parent._createavdshell));
state = 24;
return;
case 24:
state = 16;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
anywheresoftware.b4a.keywords.Common.Log("***"+BA.ObjectToString((Object)(_success))+": "+_stderr);
break;

// Both outcomes reach the busy reset and the refresh below. The earlier returns happen before busy
// is set, so they need neither.
case 16:
state = 21;
if (_success && _exitcode==0) { 
state = 18;
}else {
state = 20;
}
break;

case 18:
state = 21;
// Reads config.ini written by avdmanager as key=value lines, overrides the skin, GPU and density
// keys, and writes every entry back.
_configfile = anywheresoftware.b4a.keywords.Common.File.Combine(_targetpath,"config.ini");
_skin = _screen.Skin;
_config = new anywheresoftware.b4a.objects.collections.Map();
_config = _configfiletomap(anywheresoftware.b4a.keywords.Common.File.ReadList(_configfile,""));
_config.Put((Object)("skin.name"),(Object)(_skin));
// Example: version "30" and skin "pixel" give <sdk root>\platforms\android-30\skins\pixel.
_config.Put((Object)("skin.path"),(Object)(anywheresoftware.b4a.keywords.Common.File.Combine(_getskinfolder(_pd.Version),_skin)));
_config.Put((Object)("hw.gpu.enabled"),(Object)("yes"));
_config.Put((Object)("hw.gpu.mode"),(Object)("auto"));
// The preset's Scale field becomes the LCD density.
_config.Put((Object)("hw.lcd.density"),(Object)(_screen.Scale));
anywheresoftware.b4a.keywords.Common.File.WriteList(_configfile,"",_maptoconfigfile(_config));
break;

case 20:
state = 21;
_showmessage("Error: "+parent._main._mergeerrorandoutput(_stdout,_stderr));
break;

case 21:
state = -1;
_setbusy(anywheresoftware.b4a.keywords.Common.False);
_refreshlist();
break;

}
    }
}
}
/**
 * Deletes the AVD attached to the clicked row's button after confirmation. Busy is set here but
 * never cleared directly; the RefreshList that follows clears it when it finishes.
 */
public static void  _btndelete_action() throws Exception{
ResumableSub_btnDelete_Action rsub = new ResumableSub_btnDelete_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnDelete_Action extends BA.ResumableSub {
    public ResumableSub_btnDelete_Action(b4j.example.avdmanager parent) {
this.parent = parent;
}
b4j.example.avdmanager parent;
anywheresoftware.b4j.objects.ButtonWrapper _btn = null;
b4j.example.avdmanager._avd _av = null;
anywheresoftware.b4j.objects.Shell _shl = null;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_btn = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn.setObject((javafx.scene.control.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_av = (b4j.example.avdmanager._avd)(_btn.getTag());
break;

case 1:
state = 8;
// Only "Yes" proceeds; both "Cancel" and "No" skip straight to the end without refreshing.
if (parent._fx.Msgbox2(parent._form,"Do you want to delete '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_av.Name))+"' ?","","Yes","Cancel","No",parent._fx.MSGBOX_CONFIRMATION)==parent._fx.DialogResponse.POSITIVE) { 
state = 3;
}
break;

case 3:
state = 4;
_setbusy(anywheresoftware.b4a.keywords.Common.True);
_shl = _createavdmanagerexec(anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("delete"),(Object)("avd"),(Object)("-n"),(Object)(_av.Name)}));
_shl.Run(ba,(long)(-1));
anywheresoftware.b4a.keywords.Common.WaitFor("shl_processcompleted", ba, this, (Object)(_shl));
state = 9;
return;
case 9:
state = 4;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
break;

case 4:
state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(_success) || _exitcode!=0) { 
state = 6;
}
break;

case 6:
state = 7;
_showmessage("Error: "+parent._main._mergeerrorandoutput(_stdout,_stderr));
break;

case 7:
state = 8;
_refreshlist();
break;

case 8:
state = -1;
break;
}
    }
}
}
/**
 * Opens an external web page in the system browser.
 */
public static String  _btndownloadhaxm_action() throws Exception{
_fx.ShowExternalDocument("https://software.intel.com/en-us/android/articles/intel-hardware-accelerated-execution-manager-end-user-license-agreement");
return "";
}
public static String  _btnrefresh_action() throws Exception{
_refreshlist();
return "";
}
/**
 * Launches the emulator for the clicked row's AVD. The busy state is shown until the emulator
 * process exits or five seconds pass, whichever comes first.
 */
public static void  _btnstart_action() throws Exception{
ResumableSub_btnStart_Action rsub = new ResumableSub_btnStart_Action(null);
rsub.resume(ba, null);
}
public static class ResumableSub_btnStart_Action extends BA.ResumableSub {
    public ResumableSub_btnStart_Action(b4j.example.avdmanager parent) {
this.parent = parent;
}
b4j.example.avdmanager parent;
anywheresoftware.b4j.objects.ButtonWrapper _btn = null;
b4j.example.avdmanager._avd _av = null;
anywheresoftware.b4j.objects.Shell _shl = null;
anywheresoftware.b4a.objects.collections.List _args = null;
boolean[] _ignore = null;
boolean _success = false;
int _exitcode = 0;
String _stdout = "";
String _stderr = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = 1;
_btn = new anywheresoftware.b4j.objects.ButtonWrapper();
_btn.setObject((javafx.scene.control.Button)(anywheresoftware.b4a.keywords.Common.Sender(ba)));
_av = (b4j.example.avdmanager._avd)(_btn.getTag());
_shl = new anywheresoftware.b4j.objects.Shell();
_args = new anywheresoftware.b4a.objects.collections.List();
_args = anywheresoftware.b4a.keywords.Common.ArrayToList(new Object[]{(Object)("-avd"),(Object)(_av.Name)});
// Runs emulator.exe directly, not through cmd. It is located in the parent folder of main's bin
// folder.
_shl.Initialize("shl",anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.GetFileParent(parent._main._getbinfolder()),"emulator.exe"),_args);
parent._main._setenvironment(_shl);
_shl.Run(ba,(long)(-1));
// shared with RemoveBusyAfter so that the busy state is cleared only once
_ignore = new boolean[(int) (1)];
_setbusy(anywheresoftware.b4a.keywords.Common.True);
// Starts the five second timer without waiting for it; the flag decides which side clears busy.
_removebusyafter((int) (5000),_ignore);
anywheresoftware.b4a.keywords.Common.WaitFor("shl_processcompleted", ba, this, (Object)(_shl));
state = 8;
return;
case 8:
state = 1;
_success = (Boolean) result[0];
_exitcode = (Integer) result[1];
_stdout = (String) result[2];
_stderr = (String) result[3];
break;

case 1:
state = 4;
// Example: if the emulator exits after 2 seconds, this branch sets the flag and clears busy, and
// RemoveBusyAfter does nothing at 5 seconds.
if (_ignore[(int) (0)]==anywheresoftware.b4a.keywords.Common.False) { 
state = 3;
}
break;

case 3:
state = 4;
_ignore[(int) (0)] = anywheresoftware.b4a.keywords.Common.True;
_setbusy(anywheresoftware.b4a.keywords.Common.False);
break;

case 4:
state = 7;
// The error is reported only when the emulator process ends, which may be long after it started.
if (anywheresoftware.b4a.keywords.Common.Not(_success) || _exitcode!=0) { 
state = 6;
}
break;

case 6:
state = 7;
_showmessage("Error: "+parent._main._mergeerrorandoutput(_stdout,_stderr));
break;

case 7:
state = -1;
break;
}
    }
}
}
/**
 * Parses key=value lines into a Map. Example: "a=b=c" gives key "a" and value "b=c", because the
 * key stops at the first '='. Keys are not trimmed, and a repeated key keeps its last value. Lines
 * without '=', including blank ones, are logged and dropped.
 */
public static anywheresoftware.b4a.objects.collections.Map  _configfiletomap(anywheresoftware.b4a.objects.collections.List _l) throws Exception{
anywheresoftware.b4a.objects.collections.Map _result = null;
String _line = "";
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
group3 = _l;
groupLen3 = group3.getSize();
for (index3 = 0; index3 < groupLen3; index3++) {
_line = BA.ObjectToString(group3.Get(index3));
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("([^=]+)=(.*)",_line);
if (_matcher.Find()) { 
_result.Put((Object)(_matcher.Group((int) (1))),(Object)(_matcher.Group((int) (2))));
 }else {
anywheresoftware.b4a.keywords.Common.Log("Invalid line: "+_line);
 };
}
return _result;
}
/**
 * Builds, but does not run, cmd /c avdmanager.bat -v <command...> in main's bin folder, with
 * output decoded as ISO-8859-1. The event prefix "shl" makes completion raise
 * shl_ProcessCompleted, which callers wait for with this shell as the sender.
 */
public static anywheresoftware.b4j.objects.Shell  _createavdmanagerexec(anywheresoftware.b4a.objects.collections.List _command) throws Exception{
anywheresoftware.b4j.objects.Shell _shl = null;
anywheresoftware.b4a.objects.collections.List _args = null;
_shl = new anywheresoftware.b4j.objects.Shell();
_args = new anywheresoftware.b4a.objects.collections.List();
_args.Initialize();
_args.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"/c","avdmanager.bat","-v"}));
_args.AddAll(_command);
_shl.Initialize("shl","cmd",_args);
_shl.setWorkingDirectory(_main._getbinfolder());
_shl.setEncoding("ISO-8859-1");
_main._setenvironment(_shl);
return _shl;
}
public static anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper  _createpaneforlistitem() throws Exception{
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _p = null;
_p = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
_p.Initialize(ba,"");
// Rows are 40 pixels narrower than the list and 72 high; Form_Resize reapplies the same width
// margin.
_p.SetSize(_lstitems.getWidth()-40,72);
return _p;
}
public static b4j.example.avdmanager._platformdata  _createplatformdata(String _version,String _abi) throws Exception{
b4j.example.avdmanager._platformdata _pd = null;
_pd = new b4j.example.avdmanager._platformdata();
_pd.Initialize();
_pd.Version = _version;
_pd.ABI = _abi;
return _pd;
}
/**
 * Rebuilds every row from _avds in its sorted order. With an empty list the limit is -1, so no
 * rows are added.
 */
public static String  _filllist() throws Exception{
int _i = 0;
b4j.example.avdmanager._avd _avd1 = null;
_lstitems.getItems().Clear();
{
final int step2 = 1;
final int limit2 = (int) (_avds.getSize()-1);
for (_i = (int) (0); (step2 > 0 && _i <= limit2) || (step2 < 0 && _i >= limit2); _i = ((int)(0 + _i + step2))) {
_avd1 = (b4j.example.avdmanager._avd)(_avds.Get(_i));
_lstitems.getItems().Add((Object)(_avditemtolistitem(_avd1).getObject()));
 }
};
return "";
}
/**
 * Resizes existing rows to the list's new width minus the same 40 pixel margin and keeps each
 * row's height.
 */
public static String  _form_resize(double _width,double _height) throws Exception{
anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper _p = null;
javafx.scene.layout.Pane _pr = null;
anywheresoftware.b4a.BA.IterableList group3;
int index3;
int groupLen3;
_p = new anywheresoftware.b4j.objects.PaneWrapper.ConcretePaneWrapper();
group3 = _lstitems.getItems();
groupLen3 = group3.getSize();
for (index3 = 0; index3 < groupLen3; index3++) {
_pr = (javafx.scene.layout.Pane)(group3.Get(index3));
_p.setObject(_pr);
_p.SetSize(_lstitems.getWidth()-40,_p.getHeight());
}
return "";
}
/**
 * Example: "30" gives <sdk root>\platforms\android-30\skins.
 */
public static String  _getskinfolder(String _version) throws Exception{
return anywheresoftware.b4a.keywords.Common.File.Combine(_main._getsdkrootfolder(),"platforms\\"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_addandroidtoversion(_version)))+"\\skins");
}
/**
 * Reverse of ConfigFileToMap: produces one "key=value" line for each map entry, in the map's key
 * order.
 */
public static anywheresoftware.b4a.objects.collections.List  _maptoconfigfile(anywheresoftware.b4a.objects.collections.Map _m) throws Exception{
anywheresoftware.b4a.objects.collections.List _res = null;
String _s = "";
anywheresoftware.b4a.BA.IterableList group6;
int index6;
int groupLen6;
_res = new anywheresoftware.b4a.objects.collections.List();
_res.Initialize();
group6 = _m.Keys();
groupLen6 = group6.getSize();
for (index6 = 0; index6 < groupLen6; index6++) {
_s = BA.ObjectToString(group6.Get(index6));
_res.Add((Object)(""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_s))+"="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",_m.Get((Object)(_s)))+""));
}
return _res;
}
/**
 * Fires every 100 ms while busy. It does nothing until a create shell has been initialized.
 */
public static String  _outputtimer_tick() throws Exception{
String _s = "";
if (_createavdshell.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";};
// GetTempOut returns all output collected so far, so the whole text is replaced and the selection
// is moved to the end to keep the newest output in view.
_s = _createavdshell.GetTempOut();
if (_s.length()!=_prevoutputlength) { 
_prevoutputlength = _s.length();
_txtlogs.setText(_s);
_txtlogs.SetSelection(_txtlogs.getText().length(),_txtlogs.getText().length());
 };
return "";
}
/**
 * Starts at the shared index, on the item's "id: N" line. The Id is parsed through a double and
 * cast to int. Other lines must contain whitespace, then a key, then a colon; the first line that
 * does not ends the item, and only the Name key is kept. Example: "id: 5", "    Name: Phone",
 * "-----" gives Id 5 and Name "Phone", and the index is left on the Name line.
 */
public static b4j.example.avdmanager._devicedefinition  _parse_deviceitem(int[] _index,String[] _lines) throws Exception{
b4j.example.avdmanager._devicedefinition _dd = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
int _i = 0;
String _key = "";
String _value = "";
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_i = 0;
_key = "";
_value = "";
_dd = new b4j.example.avdmanager._devicedefinition();
_dd.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_lines.length-1);
for (_i = _index[(int) (0)]; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("^id: (\\d+)",_lines[_i]);
if (_matcher.Find()) { 
_dd.Id = (int)(Double.parseDouble(_matcher.Group((int) (1))));
 }else {
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\s+([^:]+):(.*)",_lines[_i]);
if (anywheresoftware.b4a.keywords.Common.Not(_matcher.Find())) { 
if (true) break;};
_key = _matcher.Group((int) (1)).trim();
_value = _matcher.Group((int) (2)).trim();
switch (BA.switchObjectToInt(_key,"Name")) {
case 0: {
_dd.Name = _value;
 break; }
}
;
 };
 }
};
// the loop stops on the first line of the next item, so step back one line
_index[(int) (0)] = (int) (_i-1);
return _dd;
}
/**
 * Same line walk as Parse_DeviceItem, but every line, including the first, must match the key:
 * value pattern. It keeps Name and Target and ignores any other keys.
 */
public static b4j.example.avdmanager._avd  _parse_item(int[] _index,String[] _lines) throws Exception{
b4j.example.avdmanager._avd _avd1 = null;
anywheresoftware.b4a.keywords.Regex.MatcherWrapper _matcher = null;
int _i = 0;
String _key = "";
String _value = "";
_matcher = new anywheresoftware.b4a.keywords.Regex.MatcherWrapper();
_i = 0;
_key = "";
_value = "";
_avd1 = new b4j.example.avdmanager._avd();
_avd1.Initialize();
{
final int step5 = 1;
final int limit5 = (int) (_lines.length-1);
for (_i = _index[(int) (0)]; (step5 > 0 && _i <= limit5) || (step5 < 0 && _i >= limit5); _i = ((int)(0 + _i + step5))) {
_matcher = anywheresoftware.b4a.keywords.Common.Regex.Matcher("\\s+([^:]+):(.*)",_lines[_i]);
if (anywheresoftware.b4a.keywords.Common.Not(_matcher.Find())) { 
if (true) break;};
_key = _matcher.Group((int) (1)).trim();
_value = _matcher.Group((int) (2)).trim();
switch (BA.switchObjectToInt(_key,"Name","Target")) {
case 0: {
_avd1.Name = _value;
 break; }
case 1: {
// an empty target value continues on the next line
if (_value.length()==0) { 
// Reads the line after the Target line; this assumes that line exists.
_value = _lines[(int) (_i+1)].trim();};
_avd1.Target = _value;
 break; }
}
;
 }
};
// the loop stops on the first line of the next item, so step back one line
_index[(int) (0)] = (int) (_i-1);
return _avd1;
}
/**
 * Creates unbound wrappers. Show's layout loading and Initialize calls attach them to real views
 * and timers.
 */
public static String  _process_globals() throws Exception{
_fx = new anywheresoftware.b4j.objects.JFX();
_imgloading = new anywheresoftware.b4j.objects.ImageViewWrapper();
_btnrefresh = new anywheresoftware.b4j.objects.ButtonWrapper();
_outputtimer = new anywheresoftware.b4a.objects.Timer();
_screens = new anywheresoftware.b4a.objects.collections.List();
_avds = new anywheresoftware.b4a.objects.collections.List();
_devices = new anywheresoftware.b4a.objects.collections.List();
_form = new anywheresoftware.b4j.objects.Form();
_lblname = new anywheresoftware.b4j.objects.LabelWrapper();
_lbltarget = new anywheresoftware.b4j.objects.LabelWrapper();
_btnstart = new anywheresoftware.b4j.objects.ButtonWrapper();
_cmbplatform = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_platforms = new anywheresoftware.b4a.objects.collections.List();
_createavdshell = new anywheresoftware.b4j.objects.Shell();
_splitpane1 = new anywheresoftware.b4j.objects.SplitPaneWrapper();
_lstitems = new anywheresoftware.b4j.objects.ListViewWrapper();
_txtlogs = new anywheresoftware.b4j.objects.TextInputControlWrapper.TextAreaWrapper();
_prevoutputlength = 0;
_btndelete = new anywheresoftware.b4j.objects.ButtonWrapper();
_cmbscreensize = new anywheresoftware.b4j.objects.ComboBoxWrapper();
_xui = new anywheresoftware.b4j.objects.B4XViewWrapper.XUI();
return "";
}
/**
 * Refreshes in a fixed order: AVDs, the list view, device definitions, then platforms. The two
 * AVDList runs are awaited one after another because both signal the same avdlist_complete event.
 * Starting them together would let one completion resume the other's wait.
 */
public static void  _refreshlist() throws Exception{
ResumableSub_RefreshList rsub = new ResumableSub_RefreshList(null);
rsub.resume(ba, null);
}
public static class ResumableSub_RefreshList extends BA.ResumableSub {
    public ResumableSub_RefreshList(b4j.example.avdmanager parent) {
this.parent = parent;
}
b4j.example.avdmanager parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
state = -1;
_setbusy(anywheresoftware.b4a.keywords.Common.True);
// Starts a fresh empty list before AVDList appends to it.
parent._avds.Initialize();
_avdlist("avd",parent._avds,"Parse_Item");
anywheresoftware.b4a.keywords.Common.WaitFor("avdlist_complete", ba, this, null);
state = 1;
return;
case 1:
state = -1;
_filllist();
parent._lstitems.ScrollTo((int) (0));
parent._devices.Initialize();
_avdlist("device",parent._devices,"Parse_DeviceItem");
anywheresoftware.b4a.keywords.Common.WaitFor("avdlist_complete", ba, this, null);
state = 2;
return;
case 2:
state = -1;
_setbusy(anywheresoftware.b4a.keywords.Common.False);
_updateaftersdkmanagerisupdated();
break;
}
    }
}
}
// Declared so that Wait For can resume when AVDList completes.
public static void  _avdlist_complete() throws Exception{
}
/**
 * Clears the busy state after _delayms milliseconds unless the shared flag shows it was already
 * cleared, then sets the flag.
 */
public static void  _removebusyafter(int _delayms,boolean[] _ignore) throws Exception{
ResumableSub_RemoveBusyAfter rsub = new ResumableSub_RemoveBusyAfter(null,_delayms,_ignore);
rsub.resume(ba, null);
}
public static class ResumableSub_RemoveBusyAfter extends BA.ResumableSub {
    public ResumableSub_RemoveBusyAfter(b4j.example.avdmanager parent,int _delayms,boolean[] _ignore) {
this.parent = parent;
this._delayms = _delayms;
this._ignore = _ignore;
}
b4j.example.avdmanager parent;
int _delayms;
boolean[] _ignore;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.Sleep(ba,this,_delayms);
this.state = 5;
return;
case 5:
this.state = 1;
break;

case 1:
this.state = 4;
if (_ignore[(int) (0)]==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_setbusy(anywheresoftware.b4a.keywords.Common.False);
_ignore[(int) (0)] = anywheresoftware.b4a.keywords.Common.True;
break;

case 4:
this.state = -1;
break;
}
    }
}
}
/**
 * Not counted: one call with False clears the busy state even if other operations are still
 * running.
 */
public static String  _setbusy(boolean _busy) throws Exception{
_btnrefresh.setEnabled(anywheresoftware.b4a.keywords.Common.Not(_busy));
_imgloading.setVisible(_busy);
_outputtimer.setEnabled(_busy);
return "";
}
/**
 * Builds the form only on the first call; later calls just show it and refresh. The form is 20
 * pixels narrower than the main form and 600 high.
 */
public static String  _show() throws Exception{
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;
String _line = "";
b4j.example.avdmanager._avdscreen _screen = null;
String[] _fields = null;
if (_form.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_form.Initialize(ba,"Form",_main._mainform.getWidth()-20,600);
_form.getRootPane().LoadLayout(ba,"AVDManager");
_outputtimer.Initialize(ba,"OutputTimer",(long) (100));
_splitpane1.LoadLayout(ba,"Top");
_splitpane1.LoadLayout(ba,"Bottom");
// The divider sits at 80% of the split pane, splitting it between the Top and Bottom layouts.
_splitpane1.setDividerPositions(new double[]{0.8});
_lstitems.getStyleClasses().Add("AVDList");
_screens.Initialize();
group2 = anywheresoftware.b4a.keywords.Common.File.ReadList(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"AVDScreens.txt");
groupLen2 = group2.getSize();
for (index2 = 0; index2 < groupLen2; index2++) {
_line = BA.ObjectToString(group2.Get(index2));
_screen = new b4j.example.avdmanager._avdscreen();
_screen.Initialize();
// each line: screen name|skin|scale|device definition name|emulator name
_fields = anywheresoftware.b4a.keywords.Common.Regex.Split("\\|",_line);
_screen.ScreenName = _fields[(int) (0)];
_screen.Skin = _fields[(int) (1)];
_screen.Scale = _fields[(int) (2)];
_screen.DDName = _fields[(int) (3)];
_screen.EmulatorName = _fields[(int) (4)];
_cmbscreensize.getItems().Add((Object)(_screen.ScreenName));
_screens.Add((Object)(_screen));
}
 };
_form.Show();
_refreshlist();
return "";
}
/**
 * The message box is asynchronous, so callers continue at once; AVDList, for example, still sorts
 * and signals completion after showing an error.
 */
public static String  _showmessage(String _text) throws Exception{
_xui.MsgboxAsync(ba,_text,"B4A SDK Manager");
return "";
}
/**
 * Rebuilds the platform choices from main's installed SDK items. It returns early, leaving the
 * combo unchanged, if that list has not been initialized.
 */
public static String  _updateaftersdkmanagerisupdated() throws Exception{
anywheresoftware.b4a.BA.IterableList group7;
int index7;
int groupLen7;
String _abi = "";
b4j.example.main._sdkitem _tmp = null;
b4j.example.main._sdkitem _item = null;
if (_main._installeditems.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
if (true) return "";
 };
_cmbplatform.getItems().Clear();
_platforms.Initialize();
group7 = _main._installeditems;
groupLen7 = group7.getSize();
for (index7 = 0; index7 < groupLen7; index7++) {
_item = (b4j.example.main._sdkitem)(group7.Get(index7));
// Only keys like "platforms;android-30" are considered.
if (anywheresoftware.b4a.keywords.Common.Regex.IsMatch("platforms;android-\\d+",_item.Key)) { 
_tmp = new b4j.example.main._sdkitem();
_tmp.Initialize();
// Each platform is checked for two system images in order, default then google_apis, so one
// platform can add two entries. Example: "Platform 30 (default)" added together with its
// _platformdata, which keeps both lists aligned.
for (Object _abiobject : new Object[]{"default","google_apis"}) {
_abi = BA.ObjectToString(_abiobject);
_tmp.Key = "system-images;android-"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_item.AndroidVersion))+";"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_abi))+";x86";
if (_main._isinstalled(_tmp,anywheresoftware.b4a.keywords.Common.False)) { 
_cmbplatform.getItems().Add((Object)("Platform "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_item.AndroidVersion))+" ("+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_abi))+")"));
_platforms.Add((Object)(_createplatformdata(_item.AndroidVersion,_abi)));
 };
}
 };
}
return "";
}
}
