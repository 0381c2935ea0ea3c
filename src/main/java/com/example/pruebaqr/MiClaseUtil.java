package com.example.pruebaqr;

public class MiClaseUtil {
    // Returns the text without the blanks around it
    public String limpiarvacios(String texto){
        return texto.trim();
    }
}
