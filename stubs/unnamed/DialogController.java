package unnamed;

/**
 * Stand-in for appcompat's AlertController under the recovered name; AlertDialogParams only holds
 * a reference to it.
 */
public class DialogController {
}
