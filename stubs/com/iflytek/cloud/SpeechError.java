/*
 * Stand-in for the speech SDK's SpeechError: what the recognizer reports when it heard nothing.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {

    public SpeechError(String description) {
        super(description);
    }
}
