package unnamed;

/**
 * One round of mixing over a block; StateMixer and StateMixer2 implement it.
 */
interface BlockTransform {
    /**
     * Implementations write into result; nothing is returned.
     */
    void transform(byte[] block, byte[] result);
}
