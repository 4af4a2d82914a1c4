/*
 * Wraps javax.crypto.Cipher for encrypting and decrypting byte arrays. encrypt and decrypt build
 * an "algorithm/mode/padding" transformation, pass an IV only for AES in CBC, CFB, OFB or CTR, and
 * then take one of two paths. Names treated as asymmetric (RSA, EC, ECC, ECIES, DSA) are cut into
 * chunks sized from the cipher or the key, with one doFinal per chunk. Other algorithms get a
 * single doFinal, and GCM output carries its IV in front, which decrypt reads back from the first
 * 12 bytes. encryptAes, decryptAes and decryptWithAlgorithm fix AES/CBC/PKCS5Padding and return
 * null for empty input; the last one Base64-decodes first. Each call makes a fresh Cipher, so no
 * state is shared between calls.
 */
package com.selvarel.cipher;

import com.app.util.Base64Util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.interfaces.DSAPrivateKey;
import java.security.interfaces.DSAPublicKey;
import java.security.interfaces.ECPrivateKey;
import java.security.interfaces.ECPublicKey;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.ECParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;

public final class CryptoUtils {

    /**
     * Modulus 为RSA算法产生的大整数，即公钥模数；指数为RSA算法常用的65537（0x10001）
     */
    public static final BigInteger PUBLIC_EXPONENT = new BigInteger("65537");

    /**
     * 计算出AsymmetricAlgorithm=RSA算法的块大小
     * 
     * cipherModeCode=1： encrypt key Size=1024 1024/8-11=117 bytes(PKCS1Padding), 1024/8-42=86 bytes(OAEP), 1024/8=128 bytes(NoPadding)
     * cipherModeCode=2： decrypt key Size=1024 1024/8=128 bytes 
     * cipherModeCode else ：0
     * 
     * @param asymmetricAlgorithm 算法名称，仅RSA有效
     * @param publicKeySize 密钥长度（bit）
     * @param rsaPadding 填充模式，如：PKCS1Padding、OAEPWithSHA-256AndMGF1Padding、NoPadding
     * @param cipherModeCode 加密模式（1）和解密模式（2）
     * @return 块大小，默认：0字节
     */
    private static final int computeRsaBlockSize(final String asymmetricAlgorithm, final int publicKeySize,
            final String rsaPadding, final int cipherModeCode) {
        // Stays 0 for anything but RSA, for a non-positive key size, or for a mode code other than
        // encrypt or decrypt; encrypt then skips chunking, and decrypt falls back to the cipher's
        // output size.
        int nProcessLength = 0;

        //仅支持RSA算法
        //由于RSA算法的特殊性，公钥与密钥处理的明文及密文的长度是不同的，同时根据填充原则，明文长度为：密钥长度-11个字节；密文长度即为密钥长度的字节数
        if (publicKeySize > 0 && !"ECIES".equalsIgnoreCase(asymmetricAlgorithm) && "RSA".equalsIgnoreCase(asymmetricAlgorithm)) {
            // Example with a 2048-bit key (256 bytes): encrypt gives OAEP 214 (190 with SHA-256),
            // PKCS1 245 and NoPadding 256; decrypt gives 256.
            if (cipherModeCode == Cipher.ENCRYPT_MODE) {
                // The match is case-sensitive: any padding name containing "OAEP" gets the 42-byte
                // overhead, or 66 bytes with SHA-256. A null padding counts as PKCS1Padding.
                if (rsaPadding != null && rsaPadding.indexOf("OAEP") >= 0) {
                    // 42 and 66 are 2 × hash length + 2 for SHA-1 (20 bytes) and SHA-256 (32
                    // bytes); e.g. a 1024-bit key with SHA-256 OAEP gives 128 - 66 = 62 bytes.
                    nProcessLength = (publicKeySize / 8) - (rsaPadding.indexOf("SHA-256") >= 0 ? 66 : 42);
                } else
                {
                    //PKCS1Padding
                    if (!"NoPadding".equalsIgnoreCase(rsaPadding)) {
                        // Any padding other than an OAEP name or NoPadding, unknown names
                        // included, is sized as PKCS#1 v1.5.
                        nProcessLength = (publicKeySize / 8) - 11;
                    }
                    //NoPadding
                    else {
                        nProcessLength = publicKeySize / 8;
                    }
                }
            }
            else if (cipherModeCode == Cipher.DECRYPT_MODE) {
                // Decrypt chunks are the full modulus length whatever the padding, since each RSA
                // ciphertext block is that long.
                nProcessLength = publicKeySize / 8;
            }
        }

        return nProcessLength;
    }

    /**
     * need Iv check: 1 if an IV is used, else 0
     */
    private static final int needsIv(final String symmetricAlgorithm, final String symmetricMode) {
        // Returned as 1 or 0 rather than boolean; GCM, ECB and every non-AES algorithm get 0, so
        // an IV passed for them is not handed to the cipher.
        int result = 0;

        // AES算法的IV固定长度128位
        final boolean isIv128bitAlgorithm = ("AES".equalsIgnoreCase(symmetricAlgorithm));
        if (isIv128bitAlgorithm //检查加密模式
                && ("CBC".equalsIgnoreCase(symmetricMode) //密码分组链接模式（非并行处理,需要初始化向量）
                        || "CFB".equalsIgnoreCase(symmetricMode) //密文反馈模式（非并行处理,需要初始化向量，错误传导）
                        || "OFB".equalsIgnoreCase(symmetricMode) //输出反馈模式（非并行处理）
                        || "CTR".equalsIgnoreCase(symmetricMode) //计数器模式（并行处理）
                )
        ) {
            result = 1;
        }

        return result;
    }

    /**
     * Key size in bits.
     */
    private static final int keySize(final Key key) {
        // Gives the size in bits that computeRsaBlockSize needs, e.g. 2048 from a 2048-bit RSA
        // modulus; keys of other types are sized from their encoding, e.g. a 16-byte AES key gives
        // 128.
        BigInteger localBigInt = null;

        //RSA公钥模数modulus
        if (key instanceof RSAPublicKey) {
            localBigInt = ((RSAPublicKey) key).getModulus();
        }
        else if (key instanceof RSAPrivateKey) {
            localBigInt = ((RSAPrivateKey) key).getModulus();
        }

        //椭圆曲线公私钥的阶order
        else if (key instanceof ECPublicKey) {
            // For EC keys the curve order is measured, e.g. 256 bits for P-256.
            ECParameterSpec localECParameterSpec = null;

            localECParameterSpec = ((ECPublicKey) key).getParams();
            localBigInt = localECParameterSpec.getOrder();
        }
        else if (key instanceof ECPrivateKey) {
            ECParameterSpec localECParameterSpec = null;

            localECParameterSpec = ((ECPrivateKey) key).getParams();
            localBigInt = localECParameterSpec.getOrder();
        }

        //DSA SIGN & VERIFY
        //y = g^x mod p
        else if (key instanceof DSAPublicKey) {
            // DSA uses the key value itself: y is below p and x below q, so a private key measures
            // about q's size rather than p's.
            localBigInt = ((DSAPublicKey) key).getY();
        } //x
        else if (key instanceof DSAPrivateKey) {
            localBigInt = ((DSAPrivateKey) key).getX();
        }
        else {
            //encoded symmetric keys Size
            return (key.getEncoded().length * 8);
        }

        return localBigInt.bitLength();
    }

    /**
     * Transformation<br/>
     * 算法/加密模式/填充方式
     * 
     * @return transformation
     */
    private static final String buildTransformation(final String algorithm, final String mode, final String padding) {
        // With a missing mode or padding only the algorithm name is used, leaving mode and padding
        // to the provider's defaults; ("RSA","ECB","PKCS1Padding") gives "RSA/ECB/PKCS1Padding",
        // but ("AES","CBC","") gives "AES".
        if (mode == null || "".equals(mode) || padding == null || "".equals(padding)) {
            return algorithm;
        } else {
            return algorithm + "/" + mode + "/" + padding;
        }
    }

    /**
     * Whether the algorithm is asymmetric
     * 
     * @param asymmetricAlgorithm 算法RSA or DSA or ECIES or ECC or EC
     * @return true or false
     */
    private static final boolean isAsymmetricAlgorithm(final String asymmetricAlgorithm) {
        // Only these five names, ignoring case, send encrypt and decrypt down the chunked path.
        return ("RSA".equalsIgnoreCase(asymmetricAlgorithm) || "ECC".equalsIgnoreCase(asymmetricAlgorithm) || "EC".equalsIgnoreCase(asymmetricAlgorithm)
                || "ECIES".equalsIgnoreCase(asymmetricAlgorithm) || "DSA".equalsIgnoreCase(asymmetricAlgorithm));
    }

    /**
     * Decodes the Base64 ciphertext and decrypts it with AES/CBC/PKCS5Padding.
     */
    public static byte[] decryptWithAlgorithm(String base64Ciphertext, final Key key, final byte[] iv) throws NoSuchAlgorithmException,
            NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException,
            ShortBufferException, IOException {
        byte[] plaintextByteArr = null;

        // Null or empty text gives null without touching the key; an empty decoded array also
        // gives null through decryptAes.
        if (base64Ciphertext == null || "".equals(base64Ciphertext)) {
            return null;
        }

        final byte[] ciphertextByteArr = Base64Util.decode(base64Ciphertext);

        plaintextByteArr = CryptoUtils.decryptAes(ciphertextByteArr, key, iv);

        return plaintextByteArr;
    }

    /**
     * Removes all 0x00 bytes from the decrypted data
     * 
     * @param decryptData decrypted data
     * @return the data without zero bytes
     */
    private static final byte[] stripZeroBytes(final byte[] decryptData) throws IOException {
        int length = (decryptData == null ? -1 : decryptData.length);
        // Null and empty arrays are returned as they are.
        if (length <= 0) {
            return decryptData;
        }

        boolean zeroFlag = false;
        // A first scan avoids copying when no zero byte is present, returning the same array.
        for (int i = 0; i < length; i++) {
            if (decryptData[i] == 0x00) {
                zeroFlag = true;
                break;
            }
        }
        if (!zeroFlag) {
            return decryptData;
        }

        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream(length);
            // Zeros are removed anywhere, not only at the ends: {0x00, 0x41, 0x00, 0x42} becomes
            // {0x41, 0x42}.
            for (int i = 0; i < length; i++) {
                if (decryptData[i] != 0x00) {
                    baos.write(decryptData, i, 1);
                }
            }
            baos.flush();
            return baos.toByteArray();
        }
        finally {
            if (baos != null) {
                try {
                    // Closing a ByteArrayOutputStream has no effect, and any exception is ignored.
                    baos.close();
                }
                catch (final Exception e) {
                }
            }
        }
    }

    /**
     * Encrypts with algorithm/mode/padding; in GCM mode the IV is put before the ciphertext.
     */
    public static byte[] encrypt(final byte[] plaintextByteArr, final Key secretKey, final String symmetricAlgorithm, final String symmetricMode,
            final String symmetricPadding, final byte[] iv) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, ShortBufferException, IOException {
        // A null key, and also a null or empty plaintext, throw NullPointerException before any
        // Cipher is created; encryptAes returns null for empty input instead.
        if (secretKey == null) {
            throw new NullPointerException("secretKey == null");
        }

        // fail fast
        if (plaintextByteArr == null || plaintextByteArr.length <= 0) {
            throw new NullPointerException("plaintextByteArr == null || plaintextByteArr.length < 1");
        }

        // Transformation:=algorithm/symmetricMode/symmetricPadding
        final Cipher cipher = Cipher.getInstance(CryptoUtils.buildTransformation(symmetricAlgorithm, symmetricMode, symmetricPadding));
        // The caller's iv is dropped unless needsIv approves, and an empty array counts as no IV.
        AlgorithmParameterSpec ivSpec = null;

        // Initialization vector (IV) only for AES in CBC, CFB, OFB or CTR mode.
        ivSpec = (needsIv(symmetricAlgorithm, symmetricMode) != 0 && iv != null && iv.length > 0 ? new IvParameterSpec(iv) : null);

        cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

        byte[] ciphertextByteArr = null;
        final int plaintextByteArrLength = plaintextByteArr.length;
        // Only used to presize the chunk buffer.
        final int ciphertextByteArrLength = cipher.getOutputSize(plaintextByteArrLength);

        // Returns 0 for a non-block cipher such as RSA, which sends the code to
        // computeRsaBlockSize.
        final int encryptionBlockByteArrLength = cipher.getBlockSize();
        if (isAsymmetricAlgorithm(symmetricAlgorithm)) {
            // number of blocks to process
            int encryptionBlockTimes = 0;
            // no provider is set, so a missing block size is computed from the key
            int encrypBlockDecryAddStaInte = (encryptionBlockByteArrLength <= 0 && !"BC".equalsIgnoreCase(null)
                    ? computeRsaBlockSize(symmetricAlgorithm, keySize(secretKey), symmetricPadding, Cipher.ENCRYPT_MODE)
                    : encryptionBlockByteArrLength);
            // The "BC" test above compares with null and is never equal, so a non-positive block
            // size alone selects the key-derived size; 0 here means no chunking.
            if (encrypBlockDecryAddStaInte <= 0) {
                encryptionBlockTimes = 0;
            }
            else {
                // Ceiling division: 500 bytes with a 2048-bit key and PKCS1Padding (245 per chunk)
                // gives 499 / 245 + 1 = 3 chunks of 245, 245 and 10 bytes, each encrypting to 256
                // bytes, 768 in all.
                encryptionBlockTimes = (plaintextByteArrLength - 1) / encrypBlockDecryAddStaInte + 1;
            }
            // Index of the last chunk; input that fits one chunk, or a chunk size of 0, skips the
            // loop and goes through a single doFinal.
            final int encryptionBlockTimesLast = encryptionBlockTimes - 1;

            // loop
            if (plaintextByteArrLength <= encrypBlockDecryAddStaInte || encrypBlockDecryAddStaInte <= 0) {
                ciphertextByteArr = cipher.doFinal(plaintextByteArr);
            }
            else {
                ByteArrayOutputStream baos = null;
                try {
                    // Initial capacity only; the stream grows as needed.
                    baos = new ByteArrayOutputStream(ciphertextByteArrLength * encryptionBlockTimes);

                    int i, m;
                    byte[] tmpByteArr = null;
                    for (i = 0; i < encryptionBlockTimes; i++) {
                        m = i * encrypBlockDecryAddStaInte;

                        //LAST item
                        if (i == encryptionBlockTimesLast) {
                            // The last chunk takes whatever remains after the full ones.
                            tmpByteArr = new byte[plaintextByteArrLength - m];
                        }
                        else {
                            tmpByteArr = new byte[encrypBlockDecryAddStaInte];
                        }

                        System.arraycopy(plaintextByteArr, m, tmpByteArr, 0, tmpByteArr.length);

                        // doFinal resets the cipher to its initialized state, so the same key and
                        // settings serve every chunk, and each chunk's output is appended in
                        // order.
                        baos.write(cipher.doFinal(tmpByteArr));
                    }
                    baos.flush();
                    ciphertextByteArr = baos.toByteArray();
                }
                finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        }
                        catch (final Exception e) {
                        }
                    }
                }
            }
        }
        else {
            //GCM mode, that is AES/GCM
            if ("GCM".equalsIgnoreCase(symmetricMode)) {
                // No IV was passed for GCM, so the cipher made one; it goes in front for decrypt,
                // which reads exactly 12 bytes; e.g. a 12-byte IV, 20 plaintext bytes and a
                // 16-byte tag give 12 + 20 + 16 = 48 bytes.
                final byte[] iv1 = cipher.getIV(); // IV chosen by the cipher
                final int iv1Len = iv1.length;
                final byte[] c2 = cipher.doFinal(plaintextByteArr);
                final int c2Len = c2.length;
                final byte[] dst = new byte[iv1Len + c2Len];
                System.arraycopy(iv1, 0, dst, 0, iv1Len);
                System.arraycopy(c2, 0, dst, iv1Len, c2Len);
                return dst;
            }

            // For CBC and the other modes the output holds no IV, so the caller must keep the iv
            // it passed in order to decrypt later.
            ciphertextByteArr = cipher.doFinal(plaintextByteArr);
        }

        return ciphertextByteArr;
    }

    /**
     * AES/CBC/PKCS5Padding
     */
    public static byte[] encryptAes(final byte[] plaintextByteArr, final Key secretKey, final byte[] iv) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, ShortBufferException, IOException {
        byte[] ciphertextByteArr = null;

        // Null or empty plaintext yields null here rather than the NullPointerException encrypt
        // would throw.
        if (plaintextByteArr == null || plaintextByteArr.length <= 0) {
            return null;
        }

        // AES/CBC/PKCS5Padding
        ciphertextByteArr = encrypt(plaintextByteArr, secretKey, "AES", "CBC", "PKCS5Padding", iv);

        return ciphertextByteArr;
    }

    /**
     * Decrypts with algorithm/mode/padding; in GCM mode without IV the first 12 bytes of the ciphertext are the IV.
     * 
     * @param ciphertextByteArr ciphertextByteArr
     * @param secretKey secretKey
     * @param symmetricAlgorithm symmetricAlgorithm
     * @param symmetricMode symmetricMode
     * @param symmetricPadding symmetricPadding
     * @param iv iv
     * @return byte[]
     * @throws IOException IOException
     */
    private static byte[] decrypt(final byte[] ciphertextByteArr, final Key secretKey, final String symmetricAlgorithm, final String symmetricMode, final String symmetricPadding,
            final byte[] iv) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException, InvalidKeyException, InvalidAlgorithmParameterException,
            IllegalBlockSizeException, BadPaddingException, IOException {
        // Same null and empty checks as encrypt, both throwing NullPointerException.
        if (secretKey == null) {
            throw new NullPointerException("secretKey == null");
        }

        // fail fast
        if (ciphertextByteArr == null || ciphertextByteArr.length <= 0) {
            throw new NullPointerException("ciphertextByteArr == null || ciphertextByteArr.length < 1");
        }

        final Cipher cipher = Cipher.getInstance(CryptoUtils.buildTransformation(symmetricAlgorithm, symmetricMode, symmetricPadding));
        // Same IV rule as encrypt.
        AlgorithmParameterSpec ivSpec = null;

        // Initialization vector (IV) only for AES in CBC, CFB, OFB or CTR mode.
        ivSpec = (needsIv(symmetricAlgorithm, symmetricMode) != 0 && iv != null && iv.length > 0 ? new IvParameterSpec(iv) : null);

        //GCM mode, that is AES/GCM
        GCMParameterSpec gcmParameterSpec = null;
        // Since needsIv gives 0 for GCM, every GCM decrypt takes its IV from the first 12 bytes,
        // matching the layout encrypt writes, with a 128-bit tag.
        if (ivSpec == null && "GCM".equalsIgnoreCase(symmetricMode)) {
            // 96 bit IV at the start of the ciphertext, 128 bit authTag
            gcmParameterSpec = new GCMParameterSpec(128, ciphertextByteArr, 0, 12);
        }

        // The GCM spec wins; otherwise ivSpec is used, which may be null.
        cipher.init(Cipher.DECRYPT_MODE, secretKey, gcmParameterSpec != null ? gcmParameterSpec : ivSpec);

        byte[] plaintextByteArr = null;
        final int ciphertextByteArrLength = ciphertextByteArr.length;
        final int encryptionBlockByteArrLength = cipher.getBlockSize();
        if (isAsymmetricAlgorithm(symmetricAlgorithm)) {
            //计算出密文的最大序数来算出需处理的块数量
            // no provider is set, so a missing block size is computed from the key
            int decrypBlockDecryAddStaInte = (encryptionBlockByteArrLength <= 0 && !"BC".equalsIgnoreCase(null)
                    ? computeRsaBlockSize(symmetricAlgorithm, keySize(secretKey), symmetricPadding, Cipher.DECRYPT_MODE) : encryptionBlockByteArrLength);
            // The "BC" test never matches, so a non-positive block size selects the key-derived
            // size, the full modulus for RSA (256 bytes for 2048 bits); if that is still 0, as for
            // a listed non-RSA name, the output size for the whole ciphertext is used.
            if (decrypBlockDecryAddStaInte <= 0 && !"BC".equalsIgnoreCase(null)) {
                decrypBlockDecryAddStaInte = cipher.getOutputSize(ciphertextByteArr.length);
            }
            int decryptionBlockTimes = 0;
            if (decrypBlockDecryAddStaInte <= 0) {
                decryptionBlockTimes = 0;
            }
            else {
                // E.g. 768 bytes from a 2048-bit key give 767 / 256 + 1 = 3 chunks of 256.
                decryptionBlockTimes = (ciphertextByteArrLength - 1) / decrypBlockDecryAddStaInte + 1;
            }
            final int decryptionBlockTimesLast = decryptionBlockTimes - 1;

            if (ciphertextByteArrLength <= decrypBlockDecryAddStaInte || decrypBlockDecryAddStaInte <= 0) {
                // Even a single-chunk result passes through stripZeroBytes.
                plaintextByteArr = stripZeroBytes(cipher.doFinal(ciphertextByteArr));
            }
            else {
                ByteArrayOutputStream baos = null;
                try {
                    baos = new ByteArrayOutputStream(ciphertextByteArrLength);

                    int i, m;
                    byte[] tmpByteArr = null;
                    for (i = 0; i < decryptionBlockTimes; i++) {
                        m = i * decrypBlockDecryAddStaInte;

                        //LAST item
                        if (i == decryptionBlockTimesLast) {
                            tmpByteArr = new byte[ciphertextByteArrLength - m];
                        }
                        else {
                            tmpByteArr = new byte[decrypBlockDecryAddStaInte];
                        }

                        System.arraycopy(ciphertextByteArr, m, tmpByteArr, 0, tmpByteArr.length);

                        // Each decrypted chunk loses its zero bytes before being appended, so zero
                        // bytes in the original plaintext do not survive this path.
                        baos.write(CryptoUtils.stripZeroBytes(cipher.doFinal(tmpByteArr)));
                    }
                    baos.flush();
                    plaintextByteArr = baos.toByteArray();
                }
                finally {
                    if (baos != null) {
                        try {
                            baos.close();
                        }
                        catch (final Exception e) {
                        }
                    }
                }
            }
        }
        else {
            //GCM mode, that is AES/GCM
            if ("GCM".equalsIgnoreCase(symmetricMode) && gcmParameterSpec != null) {
                // Bytes after the 12-byte IV hold ciphertext and tag; a tag mismatch throws
                // AEADBadTagException, a BadPaddingException.
                plaintextByteArr = cipher.doFinal(ciphertextByteArr, 12, ciphertextByteArr.length - 12);
            }
            else {
                // With CBC and PKCS5Padding, a wrong key or IV usually surfaces as
                // BadPaddingException.
                plaintextByteArr = cipher.doFinal(ciphertextByteArr);
            }
        }

        return plaintextByteArr;
    }

    /**
     * AES/CBC/PKCS5Padding
     */
    public static byte[] decryptAes(final byte[] ciphertextByteArr, final Key secretKey, final byte[] iv) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException,
            InvalidKeyException, InvalidAlgorithmParameterException, IllegalBlockSizeException, BadPaddingException, ShortBufferException, IOException {
        byte[] plaintextByteArr = null;

        // fail fast
        if (ciphertextByteArr == null || ciphertextByteArr.length <= 0) {
            // Null or empty ciphertext gives null instead of the NullPointerException decrypt
            // would throw.
            return null;
        }

        plaintextByteArr = decrypt(ciphertextByteArr, secretKey, "AES", "CBC", "PKCS5Padding", iv);

        return plaintextByteArr;
    }
}
