package com.syrotro.abc.service.sensitive.strategy;

/**
 * 传输加密策略。
 */
public interface ITransferEncryptStrategy {

    /** 加密。 */
    String encrypt(String data);

    /** 解密。 */
    String decrypt(String data);

    /** 是否为本策略加密的数据。 */
    boolean checkIsEncrypt(String data);
}
