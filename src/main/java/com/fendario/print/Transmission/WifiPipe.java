package com.fendario.print.Transmission;

import com.fendario.print.Utils.WifiUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;

/**
 * 网络传输类
 * <p>
 *     此类用来封装网络传输的读写方法和超时设置
 * </p>
 */

public final class WifiPipe extends Pipe {

    private OutputStream outputStream;  //Socket输出流对象，用于写入要发送给打印机的数据
    private InputStream inputStream;
    private Socket mSocket; //在网络传输连接后取得的结果

    /**
     * WifiPipe的构造方法
     * @param ip printer‘s IP address
     * @param port IP port number
     * @throws IOException if the connection cannot be established
     */
    public WifiPipe(String ip, int port) throws IOException {
        // The socket comes unconnected from WifiUtils. connect() then uses no connect timeout, so
        // this call can block for a long time.
        Socket socket = WifiUtils.getConnectWifiSocket();
        setWifiSocket(socket, ip, port);
    }

    public WifiPipe(Socket Socket) throws IOException {
        setWifiSocket(Socket);
    }

    private void setWifiSocket( Socket Socket ,String ip, int port) throws IOException {
        if (isConnected) {
            close();
        }
        Socket.connect(new InetSocketAddress(ip, port));
        // This applies the current timeOut, which is the default 0 (no read timeout) at
        // construction.
        Socket.setSoTimeout(timeOut);
        mSocket = Socket;
        inputStream = mSocket.getInputStream();
        outputStream = mSocket.getOutputStream();
        isConnected = true;
    }

    private void setWifiSocket(Socket Socket) throws IOException {
        if (isConnected) {
            close();
        }
        // Only a socket that is already connected is accepted here. This overload never connects
        // one itself.
        if (!Socket.isConnected()) {
            throw new SocketException("Socket is not connected");
        }
        Socket.setSoTimeout(timeOut);
        mSocket = Socket;
        inputStream = mSocket.getInputStream();
        outputStream = mSocket.getOutputStream();
        isConnected = true;
    }

    /**
     * 关闭此打印网络接口对象的所有连接
     */
    @Override
    public void close() {
        // Only the socket is closed. The streams are left non-null, so later send or read calls
        // reach a closed socket and fail with IOException.
        isConnected = false;
        try {
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 写操作
     * @param b input bytes
     * @param off start offset
     * @param len byte counts
     * @return wifipipe对象的写结果
     */
    @Override
    public boolean send(byte[] b, int off, int len) {
        if (outputStream != null) {
            try {
                outputStream.write(b, off, len);
                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 读操作
     * @param b output bytes
     * @param off start offset
     * @param len byte counts
     * @return wifipipe对象的读结果
     */
    @Override
    public int read(byte[] b, int off, int len) {
        if (inputStream != null) {
            try {
                // A read timeout raises an IOException, which is caught and reported as -1, the
                // same value as end of stream.
                return inputStream.read(b, off, len);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return -1;
    }

    /**
     * @param timeOut time out
     */
    @Override
    public void setTimeOut(int timeOut) {
        try {
            // mSocket is null after close(), so calling this after close() throws
            // NullPointerException, which is not caught.
            mSocket.setSoTimeout(timeOut);
            this.timeOut = timeOut;
        } catch (SocketException e) {
            e.printStackTrace();
        }
    }
}
