/*
 * Holds the Pipe, the text encoding and the gray threshold shared by the command classes, and
 * routes all their output through pipe.send.
 */
package com.fendario.print.PrintCommands;

import com.fendario.print.Transmission.Pipe;

import java.io.UnsupportedEncodingException;

class Print {
    private Pipe pipe;
    /**
     * Threshold that subclasses compare against each pixel's weighted gray when rasterizing.
     */
    int Gray=175;
    public int getGray() {
        return Gray;
    }

    public void setGray(int gray) {
        Gray = gray;
    }

    private String Encoding="GBK";
    public String getEncoding() {
        return Encoding;
    }

    public void setEncoding(String encoding) {
        Encoding = encoding;
    }

    Print(Pipe pipe){
        this.pipe=pipe;
    }

    //打印数据共有表现形式
    boolean Print_Send(byte[] send){
        return pipe.send(send,0,send.length);
    }

    //打印数据共有表现形式
    boolean sendEqual(byte[] Rdata,int l){
        // Sends only the first l bytes of Rdata.
        return pipe.send(Rdata,0,l);
    }

    boolean checkRange(int number,int min,int max){
        return number>=min && number<=max;
    }

    /**
     * Encodes with the current Encoding (GBK by default). An unsupported name logs the stack trace
     * and yields an empty array, so the caller sends nothing.
     */
    byte[] cCException(String data){
        byte[] send;
        try {
            send=data.getBytes(Encoding);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            send=new byte[]{};
        }
        return send;
    }
}
