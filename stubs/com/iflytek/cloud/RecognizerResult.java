/*
 * Stand-in for the speech SDK's RecognizerResult: the engine's result JSON for one recognition.
 */
package com.iflytek.cloud;

public class RecognizerResult {

    private final String resultString;

    public RecognizerResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
