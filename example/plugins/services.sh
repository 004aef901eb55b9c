ps -e
