package com.example.pruebaqr;

public class Comun {
    /**
     * Base server URL. MainActivity's QR prefix repeats this host as its own literal.
     */
    String server="https://www.evento.example/eventos/";
}
