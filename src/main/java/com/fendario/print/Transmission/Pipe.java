package com.fendario.print.Transmission;

/**
 * 传输抽象类(由蓝牙传输{@link BluetoothPipe}、USB传输{@link UsbPipe}和wifi传输{@link WifiPipe}实现)
 * <p>
 *     此类用来实现各种传输类的统一化声明，统一化属性和方法，能更好的应用于多态中
 * </p>
 */

public abstract class Pipe {

    /**
     * 此属性表示传输超时时间
     */
    int timeOut = 0;

    /**
     * 此属性表示传输对象的连接状态，true为已连接，false为未连接
     */
    boolean isConnected = false;

    /**
     * @return 传输超时时间
     */
    public int getTimeOut() {
        return timeOut;
    }

    /**
     * @param timeOut 传输超时时间
     */
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }

    /**
     * @return 传输连接情况
     */
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * @param b input bytes
     * @param off start offset
     * @param len byte counts
     * @return writing result
     */
    public abstract boolean send(byte[] b, int off, int len);

    /**
     * @param b output bytes
     * @param off start offset
     * @param len byte counts
     * @return reading result
     */
    public abstract int read(byte[] b, int off, int len);

    /**
     * 关闭传输
     */
    public abstract void close();
}
