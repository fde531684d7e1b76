package app.lookup

/**
 * One of the repositories AppRepositories builds once and keeps for the process; nothing calls a
 * member of it yet.
 */
class LookupRepository
