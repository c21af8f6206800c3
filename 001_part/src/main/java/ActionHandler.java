/**
 * What a dialog does when it is confirmed.
 */
interface ActionHandler {
    void performAction() throws Exception;
}
