/*
 * Scanner screen that MainActivity names in its scan options; it inherits all capture behavior.
 */
package com.example.pruebaqr;

import com.journeyapps.barcodescanner.CaptureActivity;

public class CaptureAct extends CaptureActivity {
}
