/*
 * Turns an XML string into nested maps with a SAX parser. `_parse` puts the result map at the
 * bottom of the `_elements` stack. Each start tag pushes a new map, with an Attributes map if it
 * has any, and clears `_text`. Character data is appended to `_text`. Each end tag pops its map
 * and files it, or its trimmed text, under its name in the map below. Both the stack and the
 * buffer are instance fields, so one instance can run only one parse at a time.
 */
package b4j.example;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class xml2map extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    public static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new anywheresoftware.b4j.objects.FxBA("b4j.example", "b4j.example.xml2map", this);
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            ba.htSubs = htSubs;
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", b4j.example.xml2map.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public java.util.ArrayList<anywheresoftware.b4a.objects.collections.Map.MyMap> _elements = null;
public StringBuilder _text = null;
public String  _class_globals() throws Exception{
_elements = new java.util.ArrayList<anywheresoftware.b4a.objects.collections.Map.MyMap>();
_text = new StringBuilder();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
return "";
}
/**
 * Returns a map with the root element's name as its only key. An element with children or
 * attributes is a map: its attributes are a map under "Attributes", each child is under its name
 * and repeated names give a list. Any other element is its text.
 */
public anywheresoftware.b4a.objects.collections.Map  _parse(String _xml) throws Exception{
anywheresoftware.b4a.objects.collections.Map _result = null;
_result = new anywheresoftware.b4a.objects.collections.Map();
_result.Initialize();
// Clears any stack left by a parse that stopped on an exception, so the result map is the only
// entry.
_elements.clear();
// The stack holds one map per open element: the root map, then each element's children.
_elements.add(_result.getObject());
javax.xml.parsers.SAXParserFactory.newInstance().newSAXParser().parse(new org.xml.sax.InputSource(new java.io.StringReader(_xml)), new org.xml.sax.helpers.DefaultHandler() {
    @Override
    public void startElement(String uri, String localName, String qName, org.xml.sax.Attributes attributes) {
        _parser_startelement(qName, attributes);
    }

    @Override
    public void endElement(String uri, String localName, String qName) {
        _parser_endelement(qName);
    }

    @Override
    public void characters(char[] ch, int start, int length) {
        // SAX may deliver one text run in several pieces, so they are appended. The buffer is
        // cleared at every start and end tag, so a leaf gets only its own text.
        _text.append(ch, start, length);
    }
});
return _result;
}
public void  _parser_startelement(String _name,org.xml.sax.Attributes _attributes) {
anywheresoftware.b4a.objects.collections.Map.MyMap _element = null;
anywheresoftware.b4a.objects.collections.Map.MyMap _attributesmap = null;
int _i = 0;
_element = new anywheresoftware.b4a.objects.collections.Map.MyMap();
if (_attributes.getLength()>0) { 
_attributesmap = new anywheresoftware.b4a.objects.collections.Map.MyMap();
for (_i = 0; _i < _attributes.getLength(); _i++) {
// Attributes are keyed by their qualified name, for example "xml:lang", and all of them share one
// Attributes map.
_attributesmap.put((Object)(_attributes.getQName(_i)),(Object)(_attributes.getValue(_i)));
}
_element.put((Object)("Attributes"),(Object)(_attributesmap));
 };
_elements.add(_element);
_text.setLength(0);
}
@SuppressWarnings("unchecked")
public void  _parser_endelement(String _name) {
anywheresoftware.b4a.objects.collections.Map.MyMap _element = null;
anywheresoftware.b4a.objects.collections.Map.MyMap _parent = null;
Object _value = null;
Object _previous = null;
java.util.ArrayList<Object> _list = null;
// Pops the ending element's map. The parent is the new top, and for the root element that is the
// result map from `_parse`.
_element = _elements.remove(_elements.size()-1);
_parent = _elements.get(_elements.size()-1);
// An element with neither children nor attributes stands for its text.
if (_element.size()==0) { 
_value = (Object)(_text.toString().trim());
 }else {
// An element with attributes but no children keeps only its map, so its text is not kept.
_value = (Object)(_element);
 };
_text.setLength(0);
// For <a><b>1</b><b>2</b><c x="y"/></a>, the second b turns b into the list [1, 2], and the result
// is {a={b=[1, 2], c={Attributes={x=y}}}}.
_previous = _parent.get((Object)(_name));
if (_previous==null) { 
_parent.put((Object)(_name),_value);
 }else if(_previous instanceof java.util.ArrayList) { 
((java.util.ArrayList<Object>) _previous).add(_value);
 }else {
_list = new java.util.ArrayList<Object>();
_list.add(_previous);
_list.add(_value);
_parent.put((Object)(_name),(Object)(_list));
 };
}

@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
