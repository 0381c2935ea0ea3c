/*
 * Wraps a reply string and pulls out a tag's text by plain string search, not by parsing, so tags
 * with attributes or nesting are not handled.
 */
package com.example.pruebaqr;

public class XMLElemento {
    String xml="";
    public XMLElemento(String paramxml){
        xml=paramxml;
    }
    public String ObtenerXML(){
        return xml;
    }

    // Returns the text between the first <elemento> and </elemento>, or "" if either tag is missing
    public String ObtenerData(String elemento){
        String data="";
        String inicio="<"+elemento+">";
        String fin="</"+elemento+">";
        int longinicio=inicio.length();
        int pinicio=xml.indexOf(inicio);
        int pfin=xml.indexOf(fin);
        boolean iniciook=false;
        if(pinicio!=-1){
            iniciook=true;
        }
        boolean finok=false;
        if(pfin!=-1){
            finok=true;
        }
        if(iniciook==true && finok==true) {
            // For "<ndet>2</ndet>", inicio has length 6, pinicio is 0 and pfin is 7, giving
            // substring(6,7) = "2".
            data=xml.substring(pinicio+longinicio,pfin);
        }
        return data;
    }
}
