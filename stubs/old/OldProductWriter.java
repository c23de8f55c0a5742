import com.obsavex.playerauctions.api.auction.product.ASerializableProduct;
import com.obsavex.playerauctions.cash.CashProduct;

import java.io.FileOutputStream;
import java.io.ObjectOutputStream;

/**
 * Stands for the older release saving a product (in neither jar). Arguments: the file, the
 * provider (cash saves a cash product), the product's text, amount, natural amount, max amount.
 */
public class OldProductWriter {

    public static void main(String[] args) throws Exception {
        byte[] bytes = args[2].getBytes();
        int amount = Integer.parseInt(args[3]);
        int naturalAmount = Integer.parseInt(args[4]);
        int maxAmount = Integer.parseInt(args[5]);
        ASerializableProduct product = args[1].equals("cash") ? new CashProduct(bytes, amount, naturalAmount, maxAmount)
                : new ASerializableProduct(args[1], bytes, amount, naturalAmount, maxAmount);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(args[0]))) {
            out.writeObject(product);
        }
    }

}
