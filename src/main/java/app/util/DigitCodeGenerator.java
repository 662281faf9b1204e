/*
 * Produces random numeric codes of codeLength digits, drawn from a SecureRandom held by one lazily
 * created shared instance.
 */
package app.util;

import java.security.SecureRandom;
import java.util.Random;

/**
 * 随机生成4位码
 */
public class DigitCodeGenerator {

    private static final char[] digits={'0','1','2','3','4','5','6','7','8','9'};
    /**静态实例 */
    private static DigitCodeGenerator  instance=null;

    private int maxSeconds=60;
    private int minSeconds=maxSeconds -20;
    private int retryCount=5;
    private int timeoutSeconds=15;
    private int delaySeconds=15;
    private int intervalSeconds=20;

    /**验证码长度 */
    private int codeLength=4;

    private int stepCount=2;

    private int limitCount=25;

    private Random random=new SecureRandom();


    public static DigitCodeGenerator getInstance(){
        if(instance==null){
            instance=new DigitCodeGenerator();
        }
        return instance;
    }

    /**
     * 返回4位验证码
     * @return
     */
    public String generateCode(){
        StringBuilder builder=new StringBuilder();
        // Each position draws independently from the ten digits, so with codeLength 4 there are
        // 10,000 possible codes and leading zeros are kept, e.g. "0071".
        for(int i=0;i<codeLength;i++){
            builder.append(digits[random.nextInt(digits.length)]);
        }
        return builder.toString();
    }

}
